/*
 * Static helpers for resource strings and view teardown. decode passes text through, xorString
 * applies a two-key XOR that undoes itself when applied twice, and recycleView walks a view tree
 * depth-first, releasing drawables and children.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ResourceNames {
    private ResourceNames() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }

    /**
     * The key a character gets depends on its distance from the end: in a three-character string,
     * index 2 and index 0 use 0x4e and index 1 uses 0x5b.
     */
    public static String xorString(String str) {
        int len = str.length();
        char[] result = new char[len];
        int i = len - 1;
        while (i >= 0) {
            //  뒤에서부터 0x4e, 0x5b 키를 번갈아 XOR 한다
            char c = str.charAt(i);
            result[i--] = (char) (c ^ 0x4e);
            // Stops after the first character of an odd-length string, which has no partner.
            if (i < 0) break;
            result[i] = (char) (str.charAt(i--) ^ 0x5b);
        }
        return (new String(result));
    }

    /**
     * <p>더이상 필요하지 않은 View(자식 View들)의 그림, 콜백과 자식들을 모두 정리한다.</p>
     *
     * @param view  회수할 컨트롤
     */
    public static void recycleView(View view) {
        if (view == null)
            return;

         //  연결된 배경 그림(및 콜백) 제거
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        view.setBackgroundResource(0);

        if (view.getDrawingCache() != null) {
            view.getDrawingCache().recycle();
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            // Children are visited from last to first, so removing one doesn't shift the indexes
            // still to be visited. AdapterView throws UnsupportedOperationException on removeView
            // and removeAllViews, so its children are only recycled.
            for (int i = count - 1; i >= 0; --i) {
                View child = viewGroup.getChildAt(i);
                if(!(view instanceof AdapterView<?>))
                    viewGroup.removeView(child);
                recycleView(child);
            }
            if(!(view instanceof AdapterView<?>))
                viewGroup.removeAllViews();
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if(imageView.getDrawable() != null)
                imageView.getDrawable().setCallback(null);
            imageView.setImageDrawable(null);
            if(imageView.getBackground() != null)
                imageView.getBackground().setCallback(null);
            imageView.setBackgroundResource(0);
        }
        // ImageButton extends ImageView, so for an ImageButton these steps repeat those of the
        // previous block.
        if(view instanceof ImageButton) {
            ImageButton imageButton = (ImageButton)view;
            if(imageButton.getDrawable() != null)
                imageButton.getDrawable().setCallback(null);
            imageButton.setImageDrawable(null);
            if(imageButton.getBackground() != null)
                imageButton.getBackground().setCallback(null);
            imageButton.setBackgroundResource(0);
        }
    }
}

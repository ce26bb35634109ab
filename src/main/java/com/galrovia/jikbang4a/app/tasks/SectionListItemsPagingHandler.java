/*
 * Loads a section list page by page. setData supplies the full ordered array of list slots, and
 * each load() takes the next window of up to 60 slots. For each window, the simple_item ids are
 * sent to the items API. The returned listings are then merged with ad_agent entries, each placed
 * at its absolute position minus loadedIndex, and the combined list goes through setResult to the
 * CompleteCallback. loadedIndex is the shared cursor: getShouldLoadItems reads it, and the success
 * path and the no-id path advance it.
 */
package com.galrovia.jikbang4a.app.tasks;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galrovia.jikbang4a.app.activity.item.SectionListActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SectionListItemsPagingHandler extends PagingHandler<List<Object>> {
    /**
     * Maximum number of slots per window.
     */
    private static final int PAGING_COUNT = 60;
    private Context context;
    private SectionListItemResponse.ListItem[] data;
    /**
     * Index in data of the first slot not yet loaded; setData resets it to 0.
     */
    private int loadedIndex = 0;
    private CompleteCallback callback;
    private Settings settings;

    public SectionListItemsPagingHandler(Context context) {
        this.context = context;
        settings = new Settings(context);
    }

    /**
     * Clearing data makes hasMore false until setData is called again, and loadedIndex is left
     * untouched.
     */
    public void eraseData() {
        this.data = null;
    }

    public void setData(SectionListItemResponse.ListItem[] data) {
        this.loadedIndex = 0;
        this.data = data;
    }

    public void setCallback(CompleteCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns data from loadedIndex up to loadedIndex+60, clipped to the array end, or null when
     * data is null or the cursor is past the end. For example, 130 slots give windows 0-59 and
     * 60-119, then a final window of 10 slots; at loadedIndex 130 it returns null.
     */
    private SectionListItemResponse.ListItem[] getShouldLoadItems() {
        SectionListItemResponse.ListItem[] result = null;
        if (data != null) {
            int startIndex = loadedIndex;
            int endIndex = loadedIndex + PAGING_COUNT;
            if (startIndex > data.length - 1) {
                result = null;
            } else {
                // endIndex is exclusive in subarray, so clipping it to data.length keeps the last
                // slot in the window.
                if (endIndex >= data.length) {
                    endIndex = data.length;
                }
                result = (SectionListItemResponse.ListItem[]) ArrayUtils.subarray(data, startIndex, endIndex);
            }
        }
        return result;
    }

    @Override
    public boolean hasMore() {
        SectionListItemResponse.ListItem[] listItems = getShouldLoadItems();
        return listItems != null;
    }

    @Override
    public void onBeforeLoading() {

    }

    /**
     * 로드를 시작할 때의 서버 호출 부분
     */
    @Override
    public void loadInBackground() {
        // Runs on the background thread and recomputes the window from the current loadedIndex. It
        // matches the window hasMore saw as long as nothing moved the cursor in between.
        final SectionListItemResponse.ListItem[] listItems = getShouldLoadItems();
        final int[] itemIds = getOnlyIds(listItems);

        if (itemIds != null && itemIds.length > 0) {
            final String userToken = settings.getUserToken();

            //getOnlyIds로 모은 매물 ID를 서버에 전송해 실제 매물 목록 수신
            ApiClient.getApiService(true).items(userToken, itemIds, new Callback<ItemsResponse>() {
                @Override
                public void success(ItemsResponse itemsResponse, Response response) {
                    // 처음 로드한 매물 목록을 GTM으로 전송합니다.
                    if (loadedIndex == 0 && context instanceof SectionListActivity) {
                        Helper.sendTuneViewListingWithGTM((Activity) context, itemsResponse);
                    }

                    if (itemsResponse != null) {
                        List<Object> items = toListViewItems(listItems, itemsResponse);
                        // Advances by the window size, whatever the server returned. This happens
                        // before setResult, so the next window uses the new index once the
                        // background task resumes.
                        loadedIndex += listItems.length;

                        setResult(items);
                    } else {
                        // A null body releases the latch without advancing loadedIndex, so
                        // PagingHandler retries the same window.
                        setResult(null);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if(error != null) {
                        // The requested ids are attached to the report, joined by commas, for
                        // example "101,205,317".
                        Helper.reportException(context, "loadInBackground", StringUtils.join(ArrayUtils.toObject(itemIds), ","), error);

                        error.printStackTrace();
                        setError(error);
                    }
                    // release the waiting background task
                    setResult(null);
                }
            });
        } else if (itemIds != null && (itemIds.length <= 0) && (listItems.length >= 0)) {
            List<Object> items = toListViewItems(listItems, null);
            // Advances by the number of entries produced, which equals the window size only when
            // every slot in the window has an ad_agent.
            loadedIndex += items.size();
            setResult(items);
        } else {
            setResult(null);
        }
    }

    @Override
    public void onComplete(List<Object> result) {
        if (this.callback != null) {
            this.callback.onComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
        // Shows the same fixed toast whatever the exception is, including when it is null.
        Toast.makeText(context, "조회 도중 오류가 발생하였습니다. 다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAfterLoading() {

    }

    /**
     * Server listings come first, in response order, and then each ad_agent is inserted at its
     * position relative to the window. For example, with loadedIndex 60, an ad at position 65 goes
     * to index 5. Callers invoke this before advancing loadedIndex, so positions are measured from
     * the window start.
     */
    private List<Object> toListViewItems(SectionListItemResponse.ListItem[] listItems, ItemsResponse response) {
        List<Object> result = new ArrayList<Object>();
        if (response != null) {
            result.addAll(response.items);
        }

        for (SectionListItemResponse.ListItem listItem : listItems) {
            if (listItem.ad_agent != null) {
                int position = listItem.position - loadedIndex;
                Logger.d("gr8woo", "position " + position);
                // Clamping to result.size() appends ads whose position lies past the current end.
                // Each insert shifts later entries down, so slots are applied in array order.
                result.add(Math.min(position, result.size()), listItem.ad_agent);
            }
        }

        return result;
    }

    /**
     * Collects the item_id of each slot that has a simple_item, in slot order, skipping the rest.
     * A null window or one without ids yields an empty array.
     */
    private int[] getOnlyIds(SectionListItemResponse.ListItem[] listItems) {
        List<Integer> ids = new ArrayList<Integer>();
        if (listItems != null) {
            for (SectionListItemResponse.ListItem listItem : listItems) {
                if (listItem.simple_item != null) {
                    ids.add(listItem.simple_item.item_id);
                }
            }
        }

        return ArrayUtils.toPrimitive(ids.toArray(new Integer[0]));
    }

    /**
     * Receives each page that loaded successfully.
     */
    public interface CompleteCallback {
        void onComplete(List<Object> items);
    }
}

/*
 * Delivers compiled Handlebars templates to a callback, first from a local copy and then from the
 * network. getTemplate looks in a static in-memory slot (only for the name "item") or in a .hbs
 * file in the app cache. Whatever it finds, it then starts loadTemplate. loadTemplate fetches the
 * text through NetworkClient, then saves and compiles it on a background AsyncTask. A flag passed
 * through every retry decides whether the network result or the final failure reaches the
 * callback, so a caller that already got a local copy is not answered twice.
 */
package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.os.AsyncTaskCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.altatec.support.NetworkClient;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Template;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class TemplateManager {

  private Context context;
  /**
   * Written only by setItem. getTemplate reads it for the name "item", and network loads never
   * update it.
   */
  private static Template item;

  private File templateDir;

  public TemplateManager(Context context) {
    this.context = context;
    // Templates live at <cacheDir>/templates/<name>.hbs. mkdir creates only the last directory,
    // and its result is ignored, so an existing directory is fine.
    templateDir = new File(String.format("%s%s%s", context.getCacheDir(), File.separator, "templates"));
    templateDir.mkdir();
    Logger.d("asdf", String.format("templateDir=%s", templateDir));
  }

  public void getTemplate(String name, TemplateCallback callback) {
    Logger.d("asdf", String.format("getTemplate name=%s", name));
    Template template = null;
    if (StringUtils.equals(name, "item")) {
      template = item;
    }
    if (template != null) {
      Logger.d("asdf", "loaded template from cache");
    }

    if (template == null) {
      File templateFile = new File(String.format("%s%s%s.hbs", templateDir, File.separator, name));
      if (templateFile.exists()) {
        template = createTemplateFromFile(templateFile);
        if (template != null) {
          Logger.d("asdf", "loaded template from file");
        }
      }
      else {
        Logger.d("asdf","template file does not exist");
      }
    }
    // If a local copy was delivered, the network load gets isCallback false and only refreshes the
    // file. Otherwise the network result, or onLoadFailed, is the only answer the caller gets.
    boolean isCallback = false;
    if (template != null && callback != null) {
      callback.onLoad(template);
      isCallback = true;
    }
    loadTemplate(name, callback, 1, !isCallback ? true : false);
  }

  public void loadTemplate(final String name, final TemplateCallback callback, final int retry, final boolean isCallback) {
    // Retries start at 1, so at most five requests are made. The failure after retry 5 calls again
    // with 6, which stops here and reports onLoadFailed only if the callback is still owed a
    // result.
    if (retry > 5) {
      if (callback != null && isCallback)
        callback.onLoadFailed();
      return;
    }
    NetworkClient.getInstance(context).handlebars(name, new Response.Listener<String>() {
      @Override
      public void onResponse(String s) {
        if (s == null) s = null;
        final String text = s;
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
            // This runs on a background thread, so onLoad on the network path is not called on the
            // main thread. The file is written before compiling, so text that fails to compile is
            // still saved, and the exception costs one retry.
            try {
              Logger.d("asdf", String.format("s=%s", text));
              if (text != null) {
                Logger.d("asdf", "saveTemplatetoFile");
                saveTemplateToFile(name, text);
                Logger.d("asdf", "compileInline");
                Handlebars handlebars = new Handlebars();
                Template template = handlebars.compileInline(text);

                Logger.d("asdf", String.format("callback=%s", callback));
                if (callback != null && isCallback) callback.onLoad(template);
              }
              else {
                Logger.d("asdf", String.format("retry retry=%d", retry));
                loadTemplate(name, callback, retry + 1, isCallback);
              }
            } catch (Exception e) {
              Logger.d("asdf", String.format("exception e=%s", e));
              Helper.reportException(context, "loadTemplate", e);
              e.printStackTrace();
              loadTemplate(name, callback, retry + 1, isCallback);
            }
            return null;
          } // end doInBackground
        };
        AsyncTaskCompat.executeParallel(task);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        if (volleyError != null) {
          Helper.reportException(context, "loadTemplate", volleyError);
          volleyError.printStackTrace();
        }
        // Every network error uses one retry, whether or not an error object was passed.
        loadTemplate(name, callback, retry + 1, isCallback);
      }
    });
  }

  private Template createTemplateFromFile(File templateFile) {
    Template template = null;
    try {
      // compile the template file
      Handlebars handlebars = new Handlebars();
      // Reads the file as UTF-8 and returns null on any read or compile failure, which getTemplate
      // treats like a missing file.
      template = handlebars.compileInline(FileUtils.readFileToString(templateFile, Charset.forName("UTF-8")));
    } catch (Exception e) {
      e.printStackTrace();
      Helper.reportException(context, "createTemplateFromFile", e);
    }
    return template;
  }

  private void saveTemplateToFile(String name, String template) {
    try {
      SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyyMMdd");
      File templateFile = new File(String.format("%s%s%s.hbs", templateDir, File.separator, name));
      // Replaces any earlier copy. Failures are reported and swallowed, so loadTemplate still
      // compiles and delivers the text.
      FileUtils.write(templateFile, template, Charset.forName("UTF-8"));
    } catch (Exception e) {
      e.printStackTrace();
      Helper.reportException(context, "saveTemplateToFile", e);
    }
  }

  public static void setItem(Template item) {
    TemplateManager.item = item;
  }

  public interface TemplateCallback {
    void onLoad(Template template);
    void onLoadFailed();
  }
}

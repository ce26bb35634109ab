/*
 * Robolectric tests, run under MainApplication, of the Kakao bridge. One test checks that app
 * start gave ReactKakaoManager the kakao_app_key string and the application itself. Another calls
 * the ReactKakao module's link method through the running React instance and inspects the intent
 * it starts for KakaoTalk. The rest pass script-style maps through JavaOnlyMap to TemplateFactory
 * and compare the Kakao template objects that come back, or the exception messages for incomplete
 * maps.
 */
package com.altatec.react.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.galrovia.jikbang4a.MainActivity;
import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.R;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.Social;
import com.kakao.sdk.template.model.TextTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Kakao bridge: its key from the app's start, and the share templates made from the script's maps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ReactKakaoTest {

    /**
     * The link map as a script would send it. KAKAO_LINK below holds the same values as a Link,
     * and both template tests compare against it.
     */
    private static final Map<String, Object> LINK = Map.of("web_url", "http://127.0.0.1:8765/room/1",
            "mobile_web_url", "http://127.0.0.1:8765/m/room/1",
            "android_execution_params", Map.of("roomId", "1"));
    /**
     * Holds the same three values as LINK, with null as the fourth argument because LINK has no
     * key for it.
     */
    private static final Link KAKAO_LINK = new Link("http://127.0.0.1:8765/room/1",
            "http://127.0.0.1:8765/m/room/1", Map.of("roomId", "1"), null);

    @Test
    public void appStartHandsTheKakaoKeyToTheBridge() {
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(app.getString(R.string.kakao_app_key), ReactKakaoManager.INSTANCE.getAppKey());
        // assertSame requires the very same application object, not just an equal one.
        assertSame(app, ReactKakaoManager.INSTANCE.getContext());
    }

    /** The script shares a feed through the host's ReactKakao module: KakaoTalk gets the app key and the template. */
    @Test
    public void scriptsFeedIsSentToKakaoTalk() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        // Registers a package under KakaoTalk's package name, so the link call has an installed
        // KakaoTalk to target.
        shadowOf(app.getPackageManager()).installPackage(talk);
        // Built before the React context is read. It is also the activity whose started intents
        // are inspected below.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        CatalystInstance js = MainApplication.Companion.getReactInstanceManager().getCurrentReactContext()
                .getCatalystInstance();
        List<String> answers = new ArrayList<>();

        // Calls the module's link method directly with the feed map and a promise whose callbacks
        // record "resolved", or "rejected" followed by the first rejection argument.
        js.invokeNativeMethod("ReactKakao", "link", Map.of("object_type", "feed",
                "content", Map.of("title", "역삼동 원룸", "image_url", "http://127.0.0.1:8765/img/1.jpg", "link", LINK)),
                new PromiseImpl(args -> answers.add("resolved"), args -> answers.add("rejected " + args[0])));

        // A single "resolved" entry means the promise settled exactly once, and before
        // invokeNativeMethod returned.
        assertEquals(List.of("resolved"), answers);
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals("com.kakao.talk", sent.getPackage());
        assertEquals(app.getString(R.string.kakao_app_key), sent.getData().getQueryParameter("appkey"));
        // An exact string match, so it depends on the key order inside template_json as well as
        // the values: content's keys first, then object_type last.
        assertEquals("{\"content\":{\"title\":\"역삼동 원룸\",\"image_url\":\"http://127.0.0.1:8765/img/1.jpg\","
                + "\"link\":{\"web_url\":\"http://127.0.0.1:8765/room/1\",\"mobile_web_url\":\"http://127.0.0.1:8765/m/room/1\","
                + "\"android_execution_params\":{\"roomId\":\"1\"}}},\"object_type\":\"feed\"}",
                sent.getData().getQueryParameter("template_json"));
    }

    @Test
    public void feedMapBecomesAFeedTemplate() {
        // image_width 640 and like_count 3 check that integer values from the map reach Content
        // and Social.
        Object template = TemplateFactory.INSTANCE.create(JavaOnlyMap.from(Map.of(
                "object_type", "feed",
                "content", Map.of("title", "역삼동 원룸", "image_url", "http://127.0.0.1:8765/img/1.jpg",
                        "image_width", 640, "link", LINK),
                "social", Map.of("like_count", 3),
                "buttons", List.of(Map.of("title", "자세히 보기", "link", LINK)))));

        // Content takes the title, image URL, link and width from the map, with null in the other
        // two places. Social gets only the like count, with the rest null.
        assertEquals(new FeedTemplate(
                new Content("역삼동 원룸", "http://127.0.0.1:8765/img/1.jpg", KAKAO_LINK, null, 640, null),
                new Social(3, null, null, null, null),
                List.of(new Button("자세히 보기", KAKAO_LINK)), null), template);
    }

    @Test
    public void textMapBecomesATextTemplate() {
        Object template = TemplateFactory.INSTANCE.create(JavaOnlyMap.from(Map.of(
                "object_type", "text", "text", "직방에서 방을 찾았어요", "link", LINK,
                "buttons", List.of(Map.of("title", "열기", "link", LINK)))));

        assertEquals(new TextTemplate("직방에서 방을 찾았어요", KAKAO_LINK,
                List.of(new Button("열기", KAKAO_LINK)), null), template);
    }

    @Test
    public void incompleteMapsAreRefused() {
        // Each call checks one rule: no object_type, an unrecognised type such as "list", feed
        // content without a link, and a button without a title. The message must match exactly.
        assertRefused(Map.of("text", "no type"), "required template type");
        assertRefused(Map.of("object_type", "list"), "unknown type error");
        assertRefused(Map.of("object_type", "feed", "content", Map.of("title", "no link")),
                "feedTemplate content required parameter is link");
        assertRefused(Map.of("object_type", "text", "text", "t", "link", LINK,
                "buttons", List.of(Map.of("link", LINK))), "button required parameter is title");
    }

    /**
     * Any exception type is accepted, so only the message tells the cases apart. If create returns
     * normally, the test fails and names the map that was accepted.
     */
    private static void assertRefused(Map<String, Object> jsTemplate, String message) {
        try {
            TemplateFactory.INSTANCE.create(JavaOnlyMap.from(jsTemplate));
            fail("accepted " + jsTemplate);
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }
}

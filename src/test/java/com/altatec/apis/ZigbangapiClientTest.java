/*
 * Robolectric tests that call the API Gateway client, built by ApisFactory as the screens build
 * it, against the server from StandInServer.shared(). One test posts a review and finds it again
 * by id in the complex's review list. The other expects an unknown complex id to throw
 * ApiClientException with status 404.
 */
package com.altatec.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.altatec.apis.model.IdResult;
import com.altatec.apis.model.PropAptsIdReviewsRequest;
import com.altatec.apis.model.PropAptsIdReviewsResult;
import com.altatec.apis.model.PropAptsIdReviewsResultDataItem;
import com.amazonaws.mobileconnectors.apigateway.ApiClientException;
import com.galrovia.jikbang4a.app.models.ApisFactory;

import java.io.IOException;
import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The API Gateway client, built as the screens build it, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ZigbangapiClientTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Only starts the shared server; the returned object is not needed.
        StandInServer.shared();
    }

    @Test
    public void postedReviewComesBackWithTheComplexsReviews() {
        ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);
        PropAptsIdReviewsRequest review = new PropAptsIdReviewsRequest();
        review.setRecommendScore(new BigDecimal(4));
        review.setRecommendDesc("조용하고 역이 가까워요");
        review.setTrafficScore(new BigDecimal(5));
        review.setDevice("android");

        // The post and the get use the same apartment id "2" and device id, so the list fetched
        // next should contain the posted review.
        IdResult posted = client.propertyApartmentsApartmentIdReviewsV1Post("2", review, "device-1", null, "test");
        PropAptsIdReviewsResult reviews = client.propertyApartmentsApartmentIdReviewsV1Get("2", "device-1", null, "android");

        PropAptsIdReviewsResultDataItem found = null;
        for (PropAptsIdReviewsResultDataItem item : reviews.getData()) {
            // Matches on the id the post returned. If nothing matches, found stays null and the
            // next line throws instead of reporting a failed assertion.
            if (posted.getId().equals(item.getId())) found = item;
        }
        assertEquals("조용하고 역이 가까워요", found.getContent());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 4.50 would fail an equals check against 4.5.
        assertEquals(0, new BigDecimal("4.5").compareTo(found.getScore()));
    }

    @Test
    public void unknownComplexEndsInApiClientException() {
        ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);
        try {
            client.propertyApartmentsApartmentIdV1Get("9999", "device-1", null, "android", null);
            // Reached only if the call returns normally; the expected path is the catch below.
            fail("an unknown complex must not give a result");
        } catch (ApiClientException e) {
            assertEquals(404, e.getStatusCode());
        }
    }
}

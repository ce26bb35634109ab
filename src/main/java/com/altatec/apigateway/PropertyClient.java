/*
 * Declares a typed client for an HTTP property service, where each annotated method maps to one
 * path and HTTP verb. The API Gateway mobile SDK reads these annotations to turn a call into a
 * request, and to turn the JSON reply into the declared model type. Each argument reaches the
 * request through its Parameter annotation: a path placeholder, a query string or a header. A
 * single unannotated argument, where one is present, becomes the JSON body. The four POSTs that
 * return ResInsert also send a device id and a user token as headers. The final method sends a
 * caller-built request and hands back the raw response.
 */
package com.altatec.apigateway;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.altatec.apigateway.model.AptAvgMarker;
import com.altatec.apigateway.model.AptId;
import com.altatec.apigateway.model.AptIdArea;
import com.altatec.apigateway.model.AptIdAreaName;
import com.altatec.apigateway.model.AptIdItemAgent;
import com.altatec.apigateway.model.AptIdItemAgentId;
import com.altatec.apigateway.model.AptItemsIds;
import com.altatec.apigateway.model.AptItemsTempGet;
import com.altatec.apigateway.model.AptMarker;
import com.altatec.apigateway.model.Empty;
import com.altatec.apigateway.model.ReqAptItemsTempGet;
import com.altatec.apigateway.model.ReqAptReport;
import com.altatec.apigateway.model.ReqAptRequest;
import com.altatec.apigateway.model.ReqAptSuggest;
import com.altatec.apigateway.model.ResInsert;
import com.altatec.apigateway.model.ResItems;
import com.altatec.apigateway.model.UserIdAgent;
import com.altatec.apigateway.model.UserIdSubscription;

/**
 * The endpoint is the base that every operation path is joined to. Each {name} placeholder is
 * filled from the parameter whose name attribute matches it. Java parameter order therefore does
 * not matter, but the name strings must match the path text exactly.
 */
@Service(endpoint = "https://gateway.example/property")
public interface PropertyClient {

    /**
     * Takes no arguments, so the POST carries no body, query or custom header, and the reply is
     * read as Empty.
     */
    @Operation(path = "/users/register", method = "POST")
    Empty usersRegisterPost();

    /**
     * Fills {userNo} from the only argument and reads the reply as UserIdAgent; a userNo of 42
     * requests /users/42/agents.
     */
    @Operation(path = "/users/{userNo}/agents", method = "GET")
    UserIdAgent usersUserNoAgentsGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="userNo", location="path")
            String userNo);

    @Operation(path = "/users/{userNo}/agents", method = "OPTIONS")
    Empty usersUserNoAgentsOptions();

    /**
     * Same shape as the agents lookup above, but it reads the subscriptions path into
     * UserIdSubscription.
     */
    @Operation(path = "/users/{userNo}/subscriptions", method = "GET")
    UserIdSubscription usersUserNoSubscriptionsGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="userNo", location="path")
            String userNo);

    @Operation(path = "/users/{userNo}/subscriptions", method = "OPTIONS")
    Empty usersUserNoSubscriptionsOptions();

    /**
     * The ReqAptRequest has no Parameter annotation, so it is serialized as the JSON body. The
     * device id and token go in the Altatec-UserDeviceId and Altatec-UserToken headers, and the
     * reply is read as ResInsert.
     */
    @Operation(path = "/apartments/requests", method = "POST")
    ResInsert apartmentsRequestsPost(
        ReqAptRequest body,
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserDeviceId", location="header")
            String altatecUserDeviceId,
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserToken", location="header")
            String altatecUserToken);

    /**
     * The Java order (reviewIds, apartmentId) is the reverse of the path order. This works because
     * binding goes by each name attribute: apartmentId 7 and reviewIds 3 give
     * /apartments/7/reviews/3.
     */
    @Operation(path = "/apartments/{apartmentId}/reviews/{reviewIds}", method = "GET")
    Empty apartmentsApartmentIdReviewsReviewIdsGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="reviewIds", location="path")
            String reviewIds, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId);

    /**
     * Uses all three placements in one call: apartmentId fills the path, the ReqAptSuggest body is
     * sent as JSON, and the two Altatec headers carry the device id and token.
     */
    @Operation(path = "/apartments/{apartmentId}/suggestions", method = "POST")
    ResInsert apartmentsApartmentIdSuggestionsPost(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, ReqAptSuggest body, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserDeviceId", location="header")
            String altatecUserDeviceId,
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserToken", location="header")
            String altatecUserToken);

    /**
     * The whole itemIds string is placed in one path segment; the method does no splitting or
     * joining, so the caller builds that text.
     */
    @Operation(path = "/apartments/items/{itemIds}", method = "GET")
    AptItemsIds apartmentsItemsItemIdsGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
            name="itemIds", location="path")
        String itemIds
    );

    /**
     * Posts a ReqAptItemsTempGet body without the Altatec headers, unlike the other body-carrying
     * POSTs here, and reads AptItemsTempGet back.
     */
    @Operation(path = "/apartments/items/tempget", method = "POST")
    AptItemsTempGet apartmentsItemsTempgetPost(
        ReqAptItemsTempGet body);

    /**
     * apartmentId goes in the path, while fields and q are added as query parameters; all three
     * are passed through as the strings given.
     */
    @Operation(path = "/apartments/{apartmentId}", method = "GET")
    AptId apartmentsApartmentIdGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="fields", location="query")
            String fields, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q);

    /**
     * Both strings fill path placeholders by name despite the Java order. The reply is an
     * AptIdAreaName, whose data list holds AptIdAreaNameDataItem entries.
     */
    @Operation(path = "/apartments/{apartmentId}/area/{areaName}", method = "GET")
    AptIdAreaName apartmentsApartmentIdAreaAreaNameGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="areaName", location="path")
            String areaName, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId);

    /**
     * Sends q as a query parameter and returns AptIdArea, which carries filtered and unfiltered
     * lists of the same element type.
     */
    @Operation(path = "/apartments/{apartmentId}/area", method = "GET")
    AptIdArea apartmentsApartmentIdAreaGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q);

    /**
     * Sends only the path id and the two Altatec headers; no argument is left unannotated, so this
     * POST has no body.
     */
    @Operation(path = "/apartments/{apartmentId}/reviews", method = "POST")
    ResInsert apartmentsApartmentIdReviewsPost(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserDeviceId", location="header")
            String altatecUserDeviceId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserToken", location="header")
            String altatecUserToken);

    @Operation(path = "/apartments/{apartmentId}/reviews", method = "OPTIONS")
    Empty apartmentsApartmentIdReviewsOptions();

    /**
     * agentId and apartmentId fill their placeholders by name, not by the order written here, and
     * q is sent as a query parameter.
     */
    @Operation(path = "/apartments/{apartmentId}/item/agent/{agentId}", method = "GET")
    AptIdItemAgentId apartmentsApartmentIdItemAgentAgentIdGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="agentId", location="path")
            String agentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q
            );

    /**
     * List form of the agent lookup above, without the {agentId} segment; returns AptIdItemAgent.
     */
    @Operation(path = "/apartments/{apartmentId}/item/agent", method = "GET")
    AptIdItemAgent apartmentsApartmentIdItemAgentGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q);

    /**
     * The only GET here that sends the Altatec device id and token headers, alongside apartmentId
     * in the path and q in the query.
     */
    @Operation(path = "/apartments/{apartmentId}/items", method = "GET")
    ResItems apartmentsApartmentIdItemsGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserDeviceId", location="header")
            String altatecUserDeviceId, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserToken", location="header")
            String altatecUserToken, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q);

    /**
     * Reads the same reviews path that the POST above writes to, with apartmentId as the only
     * argument; the reply type is declared as Empty.
     */
    @Operation(path = "/apartments/{apartmentId}/reviews", method = "GET")
    Empty apartmentsApartmentIdReviewsGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="apartmentId", location="path")
            String apartmentId);

    /**
     * Sends the same header pair as the other ResInsert posts, with a ReqAptReport as the JSON
     * body.
     */
    @Operation(path = "/apartments/reports", method = "POST")
    ResInsert apartmentsReportsPost(
        ReqAptReport body,
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserDeviceId", location="header")
            String altatecUserDeviceId,
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="Altatec-UserToken", location="header")
            String altatecUserToken);

    /**
     * Coordinates and radius are Strings, so the caller picks their text form: lat 37.5, lng 127.0
     * and radius 500 go out as the query values lat=37.5, lng=127.0 and radius=500.
     */
    @Operation(path = "/apartments/location/radius", method = "GET")
    AptMarker apartmentsLocationRadiusGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="lng", location="query")
            String lng, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="radius", location="query")
            String radius, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="lat", location="query")
            String lat, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q);

    /**
     * Sends the four query values w, e, n and s and reads an AptAvgMarker. The local2 and local3
     * calls below take the same arguments and differ only in path.
     */
    @Operation(path = "/apartments/location/local1", method = "GET")
    AptAvgMarker apartmentsLocationLocal1Get(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="w", location="query")
            String w, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="e", location="query")
            String e, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="n", location="query")
            String n, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="s", location="query")
            String s);

    /**
     * Takes the same w, e, n and s as the local variants plus q, but reads AptMarker instead of
     * AptAvgMarker.
     */
    @Operation(path = "/apartments/location", method = "GET")
    AptMarker apartmentsLocationGet(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="w", location="query")
            String w, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="e", location="query")
            String e, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="n", location="query")
            String n, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="s", location="query")
            String s, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="q", location="query")
            String q);

    /**
     * Same signature and reply type as local1, reached at its own path.
     */
    @Operation(path = "/apartments/location/local2", method = "GET")
    AptAvgMarker apartmentsLocationLocal2Get(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="w", location="query")
            String w, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="e", location="query")
            String e, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="n", location="query")
            String n, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="s", location="query")
            String s);

    /**
     * Same signature and reply type as local1 and local2, reached at its own path.
     */
    @Operation(path = "/apartments/location/local3", method = "GET")
    AptAvgMarker apartmentsLocationLocal3Get(
            @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="w", location="query")
            String w, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="e", location="query")
            String e, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="n", location="query")
            String n, @com.amazonaws.mobileconnectors.apigateway.annotation.Parameter(
                    name="s", location="query")
            String s);

    /**
     * @param request The ApiRequest instance used to invoke the method
     */
    ApiResponse execute(ApiRequest request);
}

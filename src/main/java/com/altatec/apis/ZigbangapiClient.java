package com.altatec.apis;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.altatec.apis.model.AppDevice;
import com.altatec.apis.model.IdResult;
import com.altatec.apis.model.PropAptsIdAreasIdResult;
import com.altatec.apis.model.PropAptsIdAreasResult;
import com.altatec.apis.model.PropAptsIdAreasSizeResult;
import com.altatec.apis.model.PropAptsIdItemsResult;
import com.altatec.apis.model.PropAptsIdPricePerAreaResult;
import com.altatec.apis.model.PropAptsIdResult;
import com.altatec.apis.model.PropAptsIdReviewsRequest;
import com.altatec.apis.model.PropAptsIdReviewsResult;
import com.altatec.apis.model.PropAptsIdTransactionResult;
import com.altatec.apis.model.PropAptsItemsIdResult;
import com.altatec.apis.model.PropAptsLocationLocalResult;
import com.altatec.apis.model.PropAptsLocationResult;
import com.altatec.apis.model.PropAptsRoomTypeIdItemsResult;
import com.altatec.apis.model.PropSearchResult;

@Service(endpoint = "https://api.example")
public interface ZigbangapiClient {
    /**
     * The PropAptsItemsIdApi API includes operations related to single apartment
     *
     * @param itemIds itemIds
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @return PropAptsItemsIdResult
     */
    @Operation(path = "/property/apartments/items/{itemIds}/v1", method = "GET")
    PropAptsItemsIdResult propertyApartmentsItemsItemIdsV1Get(
        @Parameter(name = "itemIds", location = "path")
        String itemIds,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype
    );

    /**
     * The PropAptsIdReviewsApi API includes operations related to single review
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @return PropAptsIdReviewsResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/reviews/v1", method = "GET")
    PropAptsIdReviewsResult propertyApartmentsApartmentIdReviewsV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype
    );

    /**
     * 리뷰 등록
     *
     * @param body body
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param UserAgent User-Agent
     * @return IdResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/reviews/v1", method = "POST")
    IdResult propertyApartmentsApartmentIdReviewsV1Post(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        PropAptsIdReviewsRequest body,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "User-Agent", location = "header")
        String UserAgent
    );

    /**
     * 아파트 items api
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param limit limit
     * @param xAltatecOstype AltatecOsType
     * @param q q
     * @return PropAptsIdItemsResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/items/v1", method = "GET")
    PropAptsIdItemsResult propertyApartmentsApartmentIdItemsV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "limit", location = "query")
        String limit,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "q", location = "query")
        String q
    );

    /**
     * 면적당 가격 api
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @param month month
     * @return PropAptsIdPricePerAreaResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/price-per-area/v1", method = "GET")
    PropAptsIdPricePerAreaResult propertyApartmentsApartmentIdPricePerAreaV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "month", location = "query")
        String month
    );

    /**
     * 아파트 상세 정보 api
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @param q q
     * @return PropAptsIdResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/v1", method = "GET")
    PropAptsIdResult propertyApartmentsApartmentIdV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "q", location = "query")
        String q
    );

    /**
     * 아파트 매물 api
     *
     * @param roomTypeId roomTypeId
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @param q q
     * @return PropAptsRoomTypeIdItemsResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/{roomTypeId}/items/v1", method = "GET")
    PropAptsRoomTypeIdItemsResult propertyApartmentsApartmentIdRoomTypeIdItemsV1Get(
        @Parameter(name = "roomTypeId", location = "path")
        String roomTypeId,
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "q", location = "query")
        String q
    );

    /**
     * The PropAptTransactionApi API includes operations related to single apartment
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @return PropAptsIdTransactionResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/transactions/v1", method = "GET")
    PropAptsIdTransactionResult propertyApartmentsApartmentIdTransactionsV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype
    );

    /**
     * The PropAptsLocationApi API includes operations related to apartment
     *
     * @param xAltatecUsertoken AltatecUserToken
     * @param markerSize markerSize
     * @param n n
     * @param w w
     * @param xAltatecDeviceid AltatecDeviceId
     * @param e e
     * @param xAltatecOstype AltatecOsType
     * @param s s
     * @return PropAptsLocationLocalResult
     */
    @Operation(path = "/property/apartments/location/local1/v1", method = "GET")
    PropAptsLocationLocalResult propertyApartmentsLocationLocal1V1Get(
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "markerSize", location = "query")
        String markerSize,
        @Parameter(name = "n", location = "query")
        String n,
        @Parameter(name = "w", location = "query")
        String w,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "e", location = "query")
        String e,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "s", location = "query")
        String s
    );

    /**
     * The PropAptsLocationApi API includes operations related to apartment
     *
     * @param xAltatecUsertoken AltatecUserToken
     * @param markerSize markerSize
     * @param n n
     * @param w w
     * @param xAltatecDeviceid AltatecDeviceId
     * @param e e
     * @param xAltatecOstype AltatecOsType
     * @param s s
     * @return PropAptsLocationLocalResult
     */
    @Operation(path = "/property/apartments/location/local2/v1", method = "GET")
    PropAptsLocationLocalResult propertyApartmentsLocationLocal2V1Get(
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "markerSize", location = "query")
        String markerSize,
        @Parameter(name = "n", location = "query")
        String n,
        @Parameter(name = "w", location = "query")
        String w,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "e", location = "query")
        String e,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "s", location = "query")
        String s
    );

    /**
     * The PropAptsLocationApi API includes operations related to apartment
     *
     * @param xAltatecUsertoken AltatecUserToken
     * @param markerSize markerSize
     * @param n n
     * @param w w
     * @param xAltatecDeviceid AltatecDeviceId
     * @param e e
     * @param xAltatecOstype AltatecOsType
     * @param s s
     * @return PropAptsLocationLocalResult
     */
    @Operation(path = "/property/apartments/location/local3/v1", method = "GET")
    PropAptsLocationLocalResult propertyApartmentsLocationLocal3V1Get(
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "markerSize", location = "query")
        String markerSize,
        @Parameter(name = "n", location = "query")
        String n,
        @Parameter(name = "w", location = "query")
        String w,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "e", location = "query")
        String e,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "s", location = "query")
        String s
    );

    /**
     * The PropAptsLocationApi API includes operations related to apartment
     *
     * @param xAltatecUsertoken AltatecUserToken
     * @param markerSize markerSize
     * @param lat lat
     * @param markerType markerType
     * @param xAltatecDeviceid AltatecDeviceId
     * @param lng lng
     * @param radius radius
     * @param xAltatecOstype AltatecOsType
     * @param q q
     * @return PropAptsLocationResult
     */
    @Operation(path = "/property/apartments/location/radius/v1", method = "GET")
    PropAptsLocationResult propertyApartmentsLocationRadiusV1Get(
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "markerSize", location = "query")
        String markerSize,
        @Parameter(name = "lat", location = "query")
        String lat,
        @Parameter(name = "markerType", location = "query")
        String markerType,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "lng", location = "query")
        String lng,
        @Parameter(name = "radius", location = "query")
        String radius,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "q", location = "query")
        String q
    );

    /**
     * The PropAptsLocationApi API includes operations related to apartment
     *
     * @param xAltatecUsertoken AltatecUserToken
     * @param markerSize markerSize
     * @param n n
     * @param markerType markerType
     * @param w w
     * @param xAltatecDeviceid AltatecDeviceId
     * @param e e
     * @param xAltatecOstype AltatecOsType
     * @param s s
     * @param q q
     * @return PropAptsLocationResult
     */
    @Operation(path = "/property/apartments/location/v1", method = "GET")
    PropAptsLocationResult propertyApartmentsLocationV1Get(
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "markerSize", location = "query")
        String markerSize,
        @Parameter(name = "n", location = "query")
        String n,
        @Parameter(name = "markerType", location = "query")
        String markerType,
        @Parameter(name = "w", location = "query")
        String w,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "e", location = "query")
        String e,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "s", location = "query")
        String s,
        @Parameter(name = "q", location = "query")
        String q
    );

    /**
     * The PropAptsIdAreaApi API includes operations related to area
     *
     * @param areaName areaName
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param limit limit
     * @param xAltatecOstype AltatecOsType
     * @return PropAptsIdAreasIdResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/areas/{areaName}/v1", method = "GET")
    PropAptsIdAreasIdResult propertyApartmentsApartmentIdAreasAreaNameV1Get(
        @Parameter(name = "areaName", location = "path")
        String areaName,
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "limit", location = "query")
        String limit,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype
    );

    /**
     * The PropAptsIdAreasApi API includes operations related to area size
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @return PropAptsIdAreasSizeResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/areas/size/v1", method = "GET")
    PropAptsIdAreasSizeResult propertyApartmentsApartmentIdAreasSizeV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype
    );

    /**
     * The PropAptsIdAreasApi API includes operations related to area
     *
     * @param apartmentId apartmentId
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @return PropAptsIdAreasResult
     */
    @Operation(path = "/property/apartments/{apartmentId}/areas/v1", method = "GET")
    PropAptsIdAreasResult propertyApartmentsApartmentIdAreasV1Get(
        @Parameter(name = "apartmentId", location = "path")
        String apartmentId,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype
    );

    /**
     * The PropSearchApi API includes operations related to search
     *
     * @param type type
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @param xAltatecOstype AltatecOsType
     * @param q q
     * @return PropSearchResult
     */
    @Operation(path = "/property/search/{type}/v1", method = "GET")
    PropSearchResult propertySearchTypeV1Get(
        @Parameter(name = "type", location = "path")
        String type,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "q", location = "query")
        String q
    );

    /**
     * The AppDeviceApi API includes operations related to the device
     *
     * @param body body
     * @param xAltatecOstype AltatecOsType
     * @param xAltatecDeviceid AltatecDeviceId
     * @param xAltatecUsertoken AltatecUserToken
     * @return IdResult
     */
    @Operation(path = "/app/device/v1", method = "POST")
    IdResult appDeviceV1Post(
        AppDevice body,
        @Parameter(name = "AltatecOsType", location = "header")
        String xAltatecOstype,
        @Parameter(name = "AltatecDeviceId", location = "header")
        String xAltatecDeviceid,
        @Parameter(name = "AltatecUserToken", location = "header")
        String xAltatecUsertoken
    );
    
    /**
     * Invoke the API by creating and sending your own request.
     *
     * @param request API request.
     * @return API response.
     */
    ApiResponse execute(ApiRequest request);
}

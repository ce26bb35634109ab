/*
 * Request body of listing fields, grouped as basic info, location, detail fields and owner
 * contact, with no logic of its own.
 */
package com.galrovia.jikbang4a.app.models;

public class RoomRequest {
/*** 1. 기본정보 ***/
    public String status;
    public String title;
    public String room_type; // 방구조
    public String building_type; // 건물유형
    /**
     * Numeric fields are primitives that hold 0 when unset, while lat, lng, building_elevator and
     * loan are boxed and stay null, so only these four can mark a missing value.
     */
    public int rent;
    public int deposit;
    public float size;
    public float size_m2;
    public float size_contract;
    public float size_contract_m2;
    public int fee;
    public String fee_inc;
    public String movein_date; // 입주예상일

    public int images_count;
    public String images;
    public String images_thumbnail;

    /*** 2. 위치 ***/
    public Double lat;
    public Double lng;
    public String local1;
    public String local2;
    public String local3;
    public String local4;
    public int area_danji_id;
    public String address1;
    public String address2;
    public String address3;

    /*** 3. 상세설명 1***/
    public String building_floor;
    public Boolean building_elevator; // 엘레베이터 유무
    public String room_floor;
    public String room_direction; // 방향
    public String room_options; // 방 옵션
    public String pets; // 애완동물 가능유무
    public String parking; // 주차여부
    public Boolean loan; // 대출가능유무

    /*** 4. 등록자 정보 ***/
    public String owner_tel;

    public String description; // 상세설명
}

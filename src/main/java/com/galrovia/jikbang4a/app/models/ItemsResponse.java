/*
 * Serializable data holders for listing responses: ItemsResponse carries a list of ItemWrapper
 * entries, each wrapping one Item, plus ad regions, contacts and counts. SimpleBuilding and
 * SimpleRegion carry compact item and section arrays, which getAllItemIds groups into id lists
 * keyed by section title. Most members are public fields with no validation, so callers fill and
 * read them directly, and nothing here computes a count from an array. The logic is in equality
 * and grouping: ItemWrapper compares by the wrapped item's id, Danji by ten identity and location
 * fields, and the toString methods print chosen fields.
 */
package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * items is the main list, slot and slots hold AdRegion ad blocks, and contacts holds Contact
 * entries; none of these fields is derived from another.
 */
public class ItemsResponse implements Serializable {
    /**
     * Java serialization compares this value with the one stored in a serialized stream, so
     * changing it makes earlier serialized instances fail to load with InvalidClassException; the
     * same holds for every serialVersionUID below.
     */
    private static final long serialVersionUID = 8909026420244871866L;
    public AdRegion slot;
    public AdRegion[] slots;
    /**
     * Because ItemWrapper.equals matches on item id, contains, indexOf and remove on this list
     * find any wrapper whose item has the same id, not only the same object.
     */
    public ArrayList<ItemWrapper> items;
    public Contact[] contacts;

    /**
     * count_direct and count_agent are stored as given; nothing in this class checks them against
     * items, so they may differ from items.size().
     */
    public int count_direct;
    public int count_agent;
    public String korea_local_time;


    /**
     * Flat listing record. Flags declared as Boolean start as null and stay null when no value is
     * set, unlike the primitive boolean, int, float and double fields, which default to false or
     * zero.
     */
    static public class Item implements Serializable {
        private static final long serialVersionUID = 7253827266820287278L;

        /**
         * Unboxing a null Boolean in an if or with ! throws NullPointerException, so test these
         * flags with Boolean.TRUE.equals(...) or a null check.
         */
        public Boolean is_premium;
        public Boolean is_realestate;
        public Boolean is_direct;
        public Boolean is_room;
        /**
         * int amounts default to 0, so an unset rent or deposit reads the same as a value of 0.
         */
        public int rent;
        public int deposit;
        public Boolean is_deposit_only; // 보증금만 있는 매물
        public String floor;
        public String floor_all;
        public String agent_comment;

        public String local1;
        public String local2;
        public String local3;
        public String title;
        public String room_type;
        public String building_type;
        public String status;
        /**
         * This id is the only value ItemWrapper uses for equals and hashCode.
         */
        public int id;

        public String address1;
        /**
         * ItemImage has no toString, so in Item.toString each image prints in Object's
         * class-name-and-hash form.
         */
        public List<ItemImage> images;

        public boolean is_homepage;
        public boolean is_premium2;

        public Boolean is_status_open;
        public Boolean is_status_close;

        public int agent_no;
        public String agent_phone;
        public String agent_name;
        /**
         * Primitive coordinates default to 0.0 when absent, and 0.0, 0.0 is a real point rather
         * than a missing marker.
         */
        public double agent_lat;
        public double agent_lng;

        public int user_no;
        public String user_phone;
        public String user_mobile;
        public String original_user_phone;
        public String user_email;
        public String user_name;
        public Boolean user_has_penalty;
        public Boolean user_has_no_penalty;

        public int view_count;
        public int images_count;
        public String updated_at;
        /**
         * size_m2 is text while size is a float; this class does no conversion between them, so
         * they can disagree.
         */
        public String size_m2;
        public float size;
        public Boolean is_zzim;
        public String secret_memo;
        public String near_subways;

        public String random_location;
        public String profile_url;

        // detail data
        public String description;
        public String description_og;
        public String elevator;
        public String movein_date;
        public String parking;
        public String pets_text;
        public String options;
        public String manage_cost;
        public String manage_cost_inc;
        public String loan_text; // 대출가능여부
        public String room_direction_text; // 방향
        public String user_intro;
        public String agent_address1;
        public String agent_email;
        public String agent_local1;
        public String agent_local2;
        public String agent_mobile;
        public String bjd_code;
        public String bonbun_code;
        public String bubun_code;

        /**
         * No access modifier, so only code in this package reads or sets is_type_room directly.
         */
        Boolean is_type_room;
        /**
         * Officetel defines no toString, so Item.toString prints this field in Object's default
         * form.
         */
        public Officetel building; // 건방
        public Boolean is_owner; // 내방
        /**
         * Each PremiumItem is an inner-class instance tied to an enclosing ItemsResponse object.
         */
        public ArrayList<PremiumItem> premium_items;

        static public class ItemImage implements Serializable {
            private static final long serialVersionUID = -9211259328571506597L;

            public String url;
            public int index;
            public int count;
        }

        /**
         * Prints every field except is_premium, agent_comment, is_homepage, is_premium2, agent_no,
         * agent_lat, agent_lng, profile_url, user_intro, agent_address1 and premium_items; a new
         * field shows up only if it is added here by hand.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "id=" + id +
                    ", images=" + images +
                    ", is_realestate=" + is_realestate +
                    ", is_direct=" + is_direct +
                    ", is_room=" + is_room +
                    ", rent=" + rent +
                    ", deposit=" + deposit +
                    ", is_deposit_only=" + is_deposit_only +
                    ", floor='" + floor + '\'' +
                    ", floor_all='" + floor_all + '\'' +
                    ", local1='" + local1 + '\'' +
                    ", local2='" + local2 + '\'' +
                    ", local3='" + local3 + '\'' +
                    ", title='" + title + '\'' +
                    ", room_type='" + room_type + '\'' +
                    ", building_type='" + building_type + '\'' +
                    ", status='" + status + '\'' +
                    ", is_status_open=" + is_status_open +
                    ", is_status_close=" + is_status_close +
                    ", view_count=" + view_count +
                    ", images_count=" + images_count +
                    ", updated_at='" + updated_at + '\'' +
                    ", size_m2='" + size_m2 + '\'' +
                    ", size=" + size +
                    ", address1='" + address1 + '\'' +
                    ", near_subways='" + near_subways + '\'' +
                    ", random_location='" + random_location + '\'' +
                    ", options='" + options + '\'' +
                    ", manage_cost='" + manage_cost + '\'' +
                    ", manage_cost_inc='" + manage_cost_inc + '\'' +
                    ", parking='" + parking + '\'' +
                    ", elevator='" + elevator + '\'' +
                    ", movein_date='" + movein_date + '\'' +
                    ", description='" + description + '\'' +
                    ", description_og='" + description_og + '\'' +
                    ", pets_text='" + pets_text + '\'' +
                    ", loan_text='" + loan_text + '\'' +
                    ", room_direction_text='" + room_direction_text + '\'' +
                    ", is_zzim=" + is_zzim +
                    ", secret_memo='" + secret_memo + '\'' +
                    ", user_no=" + user_no +
                    ", user_has_penalty=" + user_has_penalty +
                    ", user_has_no_penalty=" + user_has_no_penalty +
                    ", user_name='" + user_name + '\'' +
                    ", user_phone='" + user_phone + '\'' +
                    ", user_mobile='" + user_mobile + '\'' +
                    ", original_user_phone='" + original_user_phone + '\'' +
                    ", user_email='" + user_email + '\'' +
                    ", agent_name='" + agent_name + '\'' +
                    ", agent_phone='" + agent_phone + '\'' +
                    ", agent_mobile='" + agent_mobile + '\'' +
                    ", agent_email='" + agent_email + '\'' +
                    ", agent_local1='" + agent_local1 + '\'' +
                    ", agent_local2='" + agent_local2 + '\'' +
                    ", is_type_room=" + is_type_room +
                    ", building=" + building +
                    ", is_owner=" + is_owner +
                    ", bjd_code='" + bjd_code + '\'' +
                    ", bonbun_code='" + bonbun_code + '\'' +
                    ", bubun_code='" + bubun_code + '\'' +
                    '}';
        }
    }

    /**
     * Building summary attached to Item.building; coordinates are primitive doubles and the counts
     * are ints, so missing values read as 0.
     */
    static public class Officetel implements Serializable {
        private static final long serialVersionUID = 5125579641056846448L;
        public String name;
        public String address; // 도로명
        public String address2; // 동/호
        public String local1;
        public String local2;
        public String local3;
        public double lat;
        public double lng;
        public String established; // 준공년도
        public String floor; // 지하포함층수
        public String rooms; // 호수
        public int building_id;
        public int count; // 매물수
    }

    /**
     * Contact details; original_phone is kept beside phone, with no rule here linking the two.
     */
    public static class Contact implements Serializable {
        private static final long serialVersionUID = 495696696238443650L;

        public String phone;
        public String mobile;
        public String email;
        public String name; // 담당자
        public String original_phone;
    }

    /**
     * Ad block with its own wrapped items; items_count is a separate int that nothing here keeps
     * equal to items.length, and items is null until set.
     */
    public static class AdRegion implements Serializable {
        private static final long serialVersionUID = 5596568877660477802L;

        public String profile_url;
        public String slot_name;
        public int user_no;
        public int ad_id;
        public String user_name;
        public String user_intro;
        public String ad_name;
        public ItemWrapper[] items;
        public int items_count;
    }

    /**
     * Same shape as AdRegion, but without ad_id and ad_name and with a building name and
     * building_id added; items_count is likewise independent of items.length.
     */
    public static class AdBuilding implements Serializable {
        private static final long serialVersionUID = -1035008150449687216L;

        public int user_no;
        public String slot_name;
        public String profile_url;
        public String name; // 건물 이름
        public int building_id;
        public String user_intro;
        public String user_name;
        public ItemWrapper[] items;
        public int items_count;
    }

    /**
     * Wraps one Item with extra per-entry fields: a title, a header flag and height, timestamps as
     * longs and a contact_type code. Equality and hashing depend on the item's id only.
     */
    static public class ItemWrapper implements Serializable {
        private static final long serialVersionUID = -4434288562646409760L;

        public Item item;
        public String title;
        public boolean header;
        public int header_height;
        public long created_at;
        public long updated_at;
        public boolean is_deleted;

        public int contact_type;
        public long reported_at;
        public long requested_at;

        /**
         * Leaves item null; such a wrapper equals only itself and hashes to 0.
         */
        public ItemWrapper(){}
        public ItemWrapper(Item item) {
            this.item = item;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so a subclass instance never equals a plain
            // ItemWrapper.
            if (o == null || getClass() != o.getClass()) return false;

            // For example, two wrappers whose items both have id 42 are equal even if title,
            // header or timestamps differ; if either item is null they are unequal unless they are
            // the same object.
            ItemWrapper wrapper = (ItemWrapper) o;

            // Wrappers are equal when they hold items with the same id
            if (!(item != null && wrapper.item != null && item.id == wrapper.item.id)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the item id itself, or 0 when item is null; equal wrappers share an id and
            // so share a hash, as HashMap and HashSet require, so two wrappers with id 42 both
            // hash to 42.
            int result = item != null ? item.id : 0;
            return result;
        }

        @Override
        public String toString() {
            // Embeds the full Item.toString output under item=.
            return "ItemWrapper{" +
                    "item=" + item +
                    ", title='" + title + '\'' +
                    ", header=" + header +
                    ", header_height=" + header_height +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", is_deleted=" + is_deleted +
                    ", contact_type=" + contact_type +
                    ", reported_at=" + reported_at +
                    ", requested_at=" + requested_at +
                    '}';
        }
    }

    /**
     * Compact building payload: ad slots, section definitions, and items that carry only an id and
     * a section key.
     */
    static public class SimpleBuilding implements Serializable {
        private static final long serialVersionUID = -5897547950394304271L;

        public AdBuilding[] slots;

        public Section[] sections;
        public Item[] items;

        // Item ids per section title, plus every id under "all"
        public Map<String, List<Integer>> getAllItemIds() {
            // The result map and the list for the all key both start empty.
            Map<String, List<Integer>> ids = new HashMap<>();

            List<Integer> allIds = new ArrayList<>();

            // With either array null the method returns an empty map with no all key, so callers
            // must handle a missing all entry.
            if (this.sections == null || this.items == null) {
                return ids;
            }

            // Creates one empty list per non-null section title first, so ids.get(section.title)
            // in the item loop never yields null; sections that share a title share one list.
            for (int i = 0; i < sections.length; i++) {
                Section section = sections[i];
                if (section == null) continue;
                ids.put(section.title, new ArrayList<Integer>());
            }

            // Each item is appended to every section whose section key equals the item's, then to
            // all. Example: sections {a, A} and {b, B} with items {1, a} and {2, c} give A=[1],
            // B=[], all=[1, 2]; item 2 matches no section and lands only in all.
            for (Item item : items) {
                for (int i = 0; i < sections.length; i++) {
                    Section section = sections[i];
                    // Each element of items, and the section value of each non-null Section, must
                    // be non-null or this line throws NullPointerException; a null item.section
                    // simply matches nothing. Two sections with the same key and title add the id
                    // twice to that title's list.
                    if (section != null && section.section.equals(item.section)) {
                        ids.get(section.title).add(item.id);
                    }
                }

                allIds.add(item.id);
            }
            // Written after the loops, so a section titled all has its list replaced by the full
            // id list.
            ids.put("all", allIds);

            return ids;
        }

        /**
         * Inside SimpleBuilding the name Item means this nested class, not ItemsResponse.Item, so
         * items here holds only id and section.
         */
        static public class Item implements Serializable {
            private static final long serialVersionUID = -8056968796690120357L;

            public int id;
            public String section;
        }

        /**
         * section is the key compared with Item.section; title becomes the map key in
         * getAllItemIds.
         */
        static public class Section implements Serializable {
            private static final long serialVersionUID = 8890515962945755093L;
            public String icon_url;
            public String section;
            public String title;
        }
    }

    /**
     * Inner, non-static class without a declared serialVersionUID. Instances need an enclosing
     * ItemsResponse, and serializing one also serializes that outer object. Java derives the
     * version id from the class shape, so edits change it. The same applies to Danji, Address,
     * AddrResponse, UserResponse, RoomResponse, PremiumItem and RoomDetailResponse.
     */
    public class DongInfo implements Serializable {
        public int id;
        public String name;

        @Override
        public String toString() {
            return "DongInfo{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Complex record with location data and a list of DongInfo entries; lat and lng are boxed
     * Double, so they are null when absent.
     */
    public class Danji implements Serializable {
        public String id;
        public String category;
        public String name;
        public String local1;
        public String local2;
        public String local3;
        public String address;
        public String address2;
        public Double lat;
        public Double lng;
        public String is_occupied;
        public ArrayList<DongInfo> dong;
        public int building_floor;

        @Override
        public String toString() {
            // Omits is_occupied.
            return "Danji{" +
                    "id='" + id + '\'' +
                    ", category='" + category + '\'' +
                    ", name='" + name + '\'' +
                    ", local1='" + local1 + '\'' +
                    ", local2='" + local2 + '\'' +
                    ", local3='" + local3 + '\'' +
                    ", address='" + address + '\'' +
                    ", address2='" + address2 + '\'' +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    ", dong=" + dong +
                    ", building_floor=" + building_floor +
                    '}';
        }

        /**
         * Compares id, category, name, the three local fields, both addresses, lat and lng,
         * treating two nulls as equal; is_occupied, dong and building_floor are ignored, so
         * records differing only there are equal. Double.equals compares bit patterns, so 0.0 and
         * -0.0 differ while NaN equals NaN.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Danji danji = (Danji) o;

            if (id != null ? !id.equals(danji.id) : danji.id != null) return false;
            if (category != null ? !category.equals(danji.category) : danji.category != null)
                return false;
            if (name != null ? !name.equals(danji.name) : danji.name != null) return false;
            if (local1 != null ? !local1.equals(danji.local1) : danji.local1 != null) return false;
            if (local2 != null ? !local2.equals(danji.local2) : danji.local2 != null) return false;
            if (local3 != null ? !local3.equals(danji.local3) : danji.local3 != null) return false;
            if (address != null ? !address.equals(danji.address) : danji.address != null)
                return false;
            if (address2 != null ? !address2.equals(danji.address2) : danji.address2 != null)
                return false;
            if (lat != null ? !lat.equals(danji.lat) : danji.lat != null) return false;
            if (lng != null ? !lng.equals(danji.lng) : danji.lng != null) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same ten fields in the same order with the usual multiply-by-31 step,
            // using 0 for null; any field added to equals must be added here too, or equal objects
            // could hash differently.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (category != null ? category.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (local1 != null ? local1.hashCode() : 0);
            result = 31 * result + (local2 != null ? local2.hashCode() : 0);
            result = 31 * result + (local3 != null ? local3.hashCode() : 0);
            result = 31 * result + (address != null ? address.hashCode() : 0);
            result = 31 * result + (address2 != null ? address2.hashCode() : 0);
            result = 31 * result + (lat != null ? lat.hashCode() : 0);
            result = 31 * result + (lng != null ? lng.hashCode() : 0);
            return result;
        }
    }

    /**
     * Region counterpart of SimpleBuilding, with AdRegion slot and slots and a contacts array; its
     * getAllItemIds repeats SimpleBuilding's logic line for line, so a change to one does not
     * reach the other.
     */
    static public class SimpleRegion implements Serializable {
        private static final long serialVersionUID = -5609145230772703293L;

        public AdRegion slot;
        public AdRegion[] slots;

        public Section[] sections;
        public Item[] items;
        public Contact[] contacts;

        // Item ids per section title, plus every id under "all"
        public Map<String, List<Integer>> getAllItemIds() {
            // Same grouping as SimpleBuilding.getAllItemIds: an empty map when either array is
            // null, one list per title, and all written last.
            Map<String, List<Integer>> ids = new HashMap<>();

            List<Integer> allIds = new ArrayList<>();

            if (this.sections == null || this.items == null) {
                return ids;
            }

            for (int i = 0; i < sections.length; i++) {
                Section section = sections[i];
                if (section == null) continue;
                ids.put(section.title, new ArrayList<Integer>());
            }

            for (Item item : items) {
                for (int i = 0; i < sections.length; i++) {
                    Section section = sections[i];
                    // Same preconditions as in SimpleBuilding: non-null items and section keys,
                    // and an item matching several sections is listed under each.
                    if (section != null && section.section.equals(item.section)) {
                        ids.get(section.title).add(item.id);
                    }
                }

                allIds.add(item.id);
            }
            ids.put("all", allIds);

            return ids;
        }

        /**
         * Shadows ItemsResponse.Item inside SimpleRegion and adds read_updated_at2, a long that
         * defaults to 0 when unset.
         */
        static public class Item implements Serializable {
            private static final long serialVersionUID = -8056968796690120357L;

            public int id;
            public long read_updated_at2;
            public String section;

            @Override
            public String toString() {
                // Prints read_updated_at2 under the label read_updated_at.
                return "Item{" +
                        "id=" + id +
                        ", read_updated_at=" + read_updated_at2 +
                        ", section='" + section + '\'' +
                        '}';
            }
        }

        static public class Section implements Serializable {
            private static final long serialVersionUID = -545358271256628401L;
            public String icon_url;
            public String section;
            public String title;
        }
    }


    /**
     * Address parts only, without coordinates; AddrResponse pairs these with Danji results.
     */
    public class Address implements Serializable {
        public String local1;
        public String local2;
        public String local3;
        public String address;
        public String address2;
    }

    /**
     * The search word plus address and Danji arrays; Danji's value-based equals lets duplicate
     * complexes in danjis be found by content.
     */
    public class AddrResponse implements Serializable {
        public String searchWord;
        public Address[] addresses;
        public Danji[] danjis;
    }

    /**
     * Boxed lat and lng stay null when no coordinates are given.
     */
    public class UserResponse implements Serializable {
        public String phone;
        public String user_name;
        public String email;
        public String address1;
        public Double lat;
        public Double lng;
    }

    /**
     * rent, deposit and the coordinates are boxed and may be null, while view_count and display_id
     * are primitives that default to 0.
     */
    public class RoomResponse implements Serializable {
        public String type;
        public String status;
        public String images_thumbnail;
        public String room_id;
        public String address1;
        public String address2;
        public String address3;
        public Double lat;
        public Double lng;
        public Integer rent;
        public Integer deposit;
        public int view_count;
        public int display_id;
    }

    /**
     * Fields are package-private with no accessors, so code outside this package cannot read them
     * directly.
     */
    public class PremiumItem implements Serializable {
        int id;
        String address;
        String images_thumbnail;
        int agent_no;
        int deposit;
        int rent;
    }

    // 매물 상세
    public class RoomDetailResponse implements Serializable {
        public Integer area_building_id;
        public Integer area_danji_id;
        public String area_danji_name;
        /*** 기본정보 ***/
        public String status;
        public String title;
        public String type;
        public Integer rent;
        public Integer deposit;
        /**
         * Both the plain and the _m2 sizes are stored as received; no conversion is done here.
         */
        public Float size;
        public Float size_m2;
        public Float size_contract;
        public Float size_contract_m2;
        public Float fee;
        public String fee_text;
        public String fee_inc;
        public String fee_inc_text;
        public String movein_date;

        /*** 주소, 지도 ***/
        public String local1;
        public String local2;
        public String local3;
        public String local4;
        public String address1;
        public String address2;
        public String address3;
        public Double lat;
        public Double lng;
        public String random_location;
        public String near_subway_text;

        /*** 상세설명 ***/
        public String description;
        public Integer building_floor;
        /**
         * The _readonly flags sit beside building_floor and building_elevator; nothing in this
         * class enforces them.
         */
        public Boolean building_floor_readonly;
        public String building_type; // 건물유형
        public String building_type_text;
        public Boolean building_elevator; // 엘리베이터 여부
        public Boolean building_elevator_readonly;
        public String room_type; // 방 구조
        public String room_type_text;
        public String room_floor;
        public String room_floor_text;
        public String parking; // 주차여부
        public String room_options;
        public String room_direction; // 방향
        public String room_direction_text; // 방향
        public String options_text; // 옵션
        public String pets; // 애완동물
        public String pets_text; // 애완동물
        public Boolean loan; // 대출 유무
        public String loan_text; // 대출 text

        /*** 1. 공통사항 ***/
        public Boolean is_type01;
        public Boolean has_building;
        public String room_id;

        /*** 3. 요청시  사용자, 정보요청시 ***/
        public Integer reserve_user_no;
        public String reserve_user_name;
        public String reserve_user_phone;
        public String reserve_user_local1;
        public String reserve_user_local2;
        public String reserve_memo;
        public String reserve_agent_name;
        public String reserve_agent_email;
        public String reserve_agent_phone;

        /*** 4. 등록자 정보 ***/
        public String owner_tel;
        /**
         * display_id is the only primitive here, so it reads 0 when unset.
         */
        public int display_id;

        public Integer images_count;
        /**
         * image_urls is an array while images and images_thumbnail are single strings; no code
         * here derives one from another.
         */
        public String[] image_urls; // 이미지

        public String images;
        public String images_thumbnail;
    }
}

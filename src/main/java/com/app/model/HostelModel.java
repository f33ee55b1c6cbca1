/*
 * Models a hostel response with four parts: warden contact, room details, one menu and a list of
 * day-wise menus. The nested WardenModel, DetailModel and MenuModel are plain holders whose string
 * getters pass through getValidString. The outer getters return the nested objects and the list as
 * stored, so callers must handle null for any part that was never set. Menu and DaywiseMenu share
 * MenuModel, which carries a Day value alongside four meal texts.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class HostelModel extends AppBaseModel {
    private WardenModel Warden;
    private DetailModel Detail;
    /**
     * A single menu entry kept apart from the DaywiseMenu list, though both use the same MenuModel
     * type.
     */
    private MenuModel Menu;
    /**
     * One MenuModel per entry, each naming its own Day; the order is whatever the list was given.
     */
    private List<MenuModel> DaywiseMenu;

    /**
     * Returns the nested object itself, so changes made through it change this model's data.
     */
    public WardenModel getWarden() {
        return Warden;
    }

    public void setWarden(WardenModel warden) {
        Warden = warden;
    }

    public DetailModel getDetail() {
        return Detail;
    }

    public void setDetail(DetailModel detail) {
        Detail = detail;
    }

    public MenuModel getMenu() {
        return Menu;
    }

    public void setMenu(MenuModel menu) {
        Menu = menu;
    }

    public List<MenuModel> getDaywiseMenu() {
        return DaywiseMenu;
    }

    public void setDaywiseMenu(List<MenuModel> daywiseMenu) {
        DaywiseMenu = daywiseMenu;
    }

    /**
     * Warden contact details; each getter passes its field through getValidString.
     */
    public static class WardenModel extends AppBaseModel {
        private String Name;
        private String MobileNo;
        private String Email;
        private String Photo;

        public String getName() {
            return getValidString(Name);
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMobileNo() {
            return getValidString(MobileNo);
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getEmail() {
            return getValidString(Email);
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getPhoto() {
            return getValidString(Photo);
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }
    }

    /**
     * Room placement; room number, wing, floor and category are all kept as text, so no numeric
     * parsing happens here.
     */
    public static class DetailModel extends AppBaseModel {
        private String RoomNo;
        private String Wing;
        private String Floor;
        private String Category;


        public String getRoomNo() {
            return getValidString(RoomNo);
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public String getWing() {
            return getValidString(Wing);
        }

        public void setWing(String wing) {
            Wing = wing;
        }

        public String getFloor() {
            return getValidString(Floor);
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public String getCategory() {
            return getValidString(Category);
        }

        public void setCategory(String category) {
            Category = category;
        }
    }

    /**
     * One day's meals: breakfast, lunch, evening snack and dinner text, tagged with a day value.
     */
    public static class MenuModel extends AppBaseModel {
        private String Day;
        private String BreakFast;
        private String Lunch;
        private String EveSnack;
        private String Dinner;

        public String getDay() {
            return getValidString(Day);
        }

        public void setDay(String day) {
            Day = day;
        }

        public String getBreakFast() {
            return getValidString(BreakFast);
        }

        public void setBreakFast(String breakFast) {
            BreakFast = breakFast;
        }

        public String getLunch() {
            return getValidString(Lunch);
        }

        public void setLunch(String lunch) {
            Lunch = lunch;
        }

        public String getEveSnack() {
            return getValidString(EveSnack);
        }

        public void setEveSnack(String eveSnack) {
            EveSnack = eveSnack;
        }

        public String getDinner() {
            return getValidString(Dinner);
        }

        public void setDinner(String dinner) {
            Dinner = dinner;
        }
    }
}

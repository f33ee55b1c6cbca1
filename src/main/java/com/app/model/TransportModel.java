/*
 * Groups transport details as three nested holders: driver, vehicle and route. Driver and vehicle
 * are plain string holders. The route also owns isValidPickTime, which parses its pickup and drop
 * windows and checks whether the current device time falls inside either one. Fields without
 * @SerializedName rely on Gson's default of matching JSON keys to field names, so renaming such a
 * field changes the key it binds to.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TransportModel extends AppBaseModel {

    private DriverModel Driver;
    /**
     * The field keeps the spelling Vehical while its accessors are getVehicle and setVehicle;
     * under Gson's name-based binding, the field name, not the accessor name, decides the JSON
     * key.
     */
    private VehicleModel Vehical;
    private RouteModel Route;

    public DriverModel getDriver() {
        return Driver;
    }

    public void setDriver(DriverModel driver) {
        Driver = driver;
    }

    public VehicleModel getVehicle() {
        return Vehical;
    }

    public void setVehicle(VehicleModel vehical) {
        Vehical = vehical;
    }

    public RouteModel getRoute() {
        return Route;
    }

    public void setRoute(RouteModel route) {
        Route = route;
    }

    public static class DriverModel extends AppBaseModel {
        private String Name;
        private String MobileNo;
        private String DLNO;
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

        public String getDLNO() {
            return getValidString(DLNO);
        }

        public void setDLNO(String DLNO) {
            this.DLNO = DLNO;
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
     * Route here is a plain string and is unrelated in type to the RouteModel object held by the
     * parent TransportModel.
     */
    public static class VehicleModel extends AppBaseModel {
        private String Vehical;
        private String RegNo;
        private String VehicalNo;
        private String Stop;
        private String Route;

        public String getVehical() {
            return getValidString(Vehical);
        }

        public void setVehical(String vehical) {
            Vehical = vehical;
        }

        public String getRegNo() {
            return getValidString(RegNo);
        }

        public void setRegNo(String regNo) {
            RegNo = regNo;
        }

        public String getVehicalNo() {
            return getValidString(VehicalNo);
        }

        public void setVehicalNo(String vehicalNo) {
            VehicalNo = vehicalNo;
        }

        public String getStop() {
            return getValidString(Stop);
        }

        public void setStop(String stop) {
            Stop = stop;
        }

        public String getRoute() {
            return getValidString(Route);
        }

        public void setRoute(String route) {
            Route = route;
        }
    }

    public static class RouteModel extends AppBaseModel {
        /**
         * These annotations bind capitalized JSON keys to lower-case fields; the drop-time and
         * location fields are declared further down with the same pattern.
         */
        @SerializedName("BusPickupFromTime")
        private String busPickupFromTime;
        @SerializedName("BusPickupToTime")
        private String busPickupToTime;

        public String getBusPickupFromTime() {
            return getValidString(busPickupFromTime);
        }

        public void setBusPickupFromTime(String busPickupFromTime) {
            this.busPickupFromTime = busPickupFromTime;
        }

        public String getBusPickupToTime() {
            return getValidString(busPickupToTime);
        }

        public void setBusPickupToTime(String busPickupToTime) {
            this.busPickupToTime = busPickupToTime;
        }

        public String getBusDropFromTime() {
            return getValidString(busDropFromTime);
        }

        public void setBusDropFromTime(String busDropFromTime) {
            this.busDropFromTime = busDropFromTime;
        }

        public String getBusDropToTime() {
            return getValidString(busDropToTime);
        }

        public void setBusDropToTime(String busDropToTime) {
            this.busDropToTime = busDropToTime;
        }

        public String getLocationURL() {
            return getValidString(locationURL);
        }

        public void setLocationURL(String locationURL) {
            this.locationURL = locationURL;
        }

        @SerializedName("BusDropFromTime")
        private String busDropFromTime;
        @SerializedName("BusDropToTime")
        private String busDropToTime;
        @SerializedName("LocationURL")
        private String locationURL;

        /**
         * Returns true when the current moment lies strictly inside the pickup window or strictly
         * inside the drop window; a time exactly on a boundary counts as outside. All four strings
         * are parsed before either window is tested, so a parse failure in any of them, even only
         * in the drop times, returns false although the pickup window might match.
         */
        public boolean isValidPickTime() {
            boolean isShow = false;
            // The pattern expects a date, a space and a 24-hour time with seconds, read in the
            // device's default time zone, so both windows are compared in local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = Calendar.getInstance().getTime();
            try {
                // Replacing "T" with a space turns a date-time that uses a "T" separator into the
                // form the pattern accepts. SimpleDateFormat.parse stops after the seconds, so
                // trailing fractional digits do not cause a failure.
                Date fromTime = sdf.parse(getBusPickupFromTime().replace("T", " "));
                Date toTime = sdf.parse(getBusPickupToTime().replace("T", " "));

                Date busFromTime = sdf.parse(getBusDropFromTime().replace("T", " "));
                Date busToTime = sdf.parse(getBusDropToTime().replace("T", " "));

                if ((fromTime != null && toTime != null && currentTime.after(fromTime) && currentTime.before(toTime)) ||
                        (busFromTime != null && busToTime != null && currentTime.after(busFromTime) && currentTime.before(busToTime))) {
                    isShow = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return isShow;
        }
    }
}

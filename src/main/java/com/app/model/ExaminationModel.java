/*
 * Holds an exam result summary: an overall percentage, an overall rank and a list of ListModel
 * rows. Each row has its own name, percentage, rank, average percentage, total student count and
 * result link. Text getters turn the numbers into display labels.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class ExaminationModel extends AppBaseModel {
    private double OverAll;
    private long Rank;
    private List<ListModel> List;

    public double getOverAll() {
        return OverAll;
    }

    public void setOverAll(double overAll) {
        OverAll = overAll;
    }

    public long getRank() {
        return Rank;
    }

    /**
     * Takes an int and widens it into the long field, while ListModel.setRank takes a long.
     */
    public void setRank(int rank) {
        Rank = rank;
    }

    public String getOverAllText() {
        // The formatted value loses every ".00" before the suffix is added, so 85.00 gives "85%
        // OVERALL" and 85.50 gives "85.50% OVERALL".
        return getValidDecimalFormat(getOverAll()).replaceAll("\\.00", "") + "% OVERALL";
    }

    public String getRankText() {

        // The long is concatenated as is, so a rank of 3 reads "3 RANK" and a rank that was never
        // set reads "0 RANK".
        return getRank() + " RANK";
    }

    public List<ListModel> getList() {
        return List;
    }

    public void setList(List<ListModel> list) {
        List = list;
    }

    /**
     * One row of the result list; the numeric fields are primitives, so absent values read as 0.
     */
    public static class ListModel extends AppBaseModel {
        private String Name;
        private double Percentage;
        private long Rank;
        private double AvgPercentage;
        private long TotalStudent;
        private String ResultLink;

        public double getPercentage() {
            return Percentage;
        }

        public void setPercentage(double percentage) {
            Percentage = percentage;
        }

        public long getRank() {
            return Rank;
        }

        public void setRank(long rank) {
            Rank = rank;
        }

        public double getAvgPercentage() {
            return AvgPercentage;
        }

        public void setAvgPercentage(double avgPercentage) {
            AvgPercentage = avgPercentage;
        }

        public String getName() {
            return getValidString(Name);
        }

        public void setName(String name) {
            Name = name;
        }

        public long getTotalStudent() {
            return TotalStudent;
        }

        public void setTotalStudent(long totalStudent) {
            TotalStudent = totalStudent;
        }

        public String getResultLink() {
            return getValidString(ResultLink);
        }

        public void setResultLink(String resultLink) {
            ResultLink = resultLink;
        }

        public String getPercentageText() {
            // Uses the same ".00" trimming as the overall label but appends only a percent sign,
            // so 72.00 becomes "72%".
            return getValidDecimalFormat(getPercentage()).replaceAll("\\.00", "") + "%";
        }
    }
}

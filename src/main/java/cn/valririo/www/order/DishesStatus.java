/*
 * Defines dish production states, each tied to an integer code; @SerializedName makes Gson read
 * and write a constant as its code in string form, and the static lookups turn a raw int back into
 * a constant. The nested enum keeps only the two codes a table uses.
 */
package cn.valririo.www.order;

import com.google.gson.annotations.SerializedName;

public enum DishesStatus {
    @SerializedName("0")Normal(0),
    @SerializedName("1")DelayedProduction(1),
    @SerializedName("2")UrgentProduction(2),
    @SerializedName("3")InProduction(3),
    @SerializedName("4")ServeOfFood(4);

    int status;

    DishesStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Codes without a case, such as 0 or 7, return Normal, so the result is never null.
     */
    public static DishesStatus getDishesStatus(int dishesStatus) {
        switch (dishesStatus) {
            case 1:
                return DelayedProduction;
            case 2:
                return UrgentProduction;
            case 3:
                return InProduction;
            case 4:
                return ServeOfFood;
            default:
                return Normal;
        }
    }

    public enum TableDishesStatus {
        @SerializedName("0")Normal(0),
        @SerializedName("2")UrgentProduction(2);

        int status;

        TableDishesStatus(int status) {
            this.status = status;
        }

        /**
         * Every value but 2 maps to Normal, so getTableDishesStatus(1) gives Normal.
         */
        public static TableDishesStatus getTableDishesStatus(int status) {
            switch (status) {
                case 2:
                    return UrgentProduction;
                default:
                    return Normal;
            }
        }

        public int getStatus() {
            return status;
        }
    }
}

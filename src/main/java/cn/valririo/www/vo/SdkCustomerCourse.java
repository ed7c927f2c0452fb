/*
 * Carries a customer's course attendance records between Android components by flattening a tree
 * of nested beans into a Parcel and rebuilding it on the other side. The root holds a list of
 * attendance records. Each record links one service session, with its product, guider and service
 * configuration, and one customer pass product, with its pass product, that product and a
 * promotion. Every bean writes its fields in a fixed order in writeToParcel and reads them back in
 * the same order in its Parcel constructor. Attendance records compare equal by session id alone,
 * and the pass-product bean can copy part of itself into a sync entity.
 */
package cn.valririo.www.vo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.valririo.www.util.DateUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Root of the parcelled tree. Its whole state is the one attendance list, so writing and reading
 * it reduces to writing and reading that list. The only constructor declared takes a Parcel, so
 * Java supplies no implicit no-argument constructor; instances come from CREATOR or from code that
 * can reach a protected constructor.
 */
public class SdkCustomerCourse implements Parcelable {

    /**
     * Kept as an ArrayList because createTypedArrayList in the Parcel constructor returns that
     * type. The field can be null, both before writing and after reading a parcel that carried a
     * null list.
     */
    private ArrayList<ServiceAttendancesBean> serviceAttendances;

    /**
     * Returns the stored list itself, so items a caller adds or removes are exactly what a later
     * writeToParcel sends.
     */
    public ArrayList<ServiceAttendancesBean> getServiceAttendances() {
        return serviceAttendances;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to it are visible here
     * and go into the next parcel.
     */
    public void setServiceAttendances(ArrayList<ServiceAttendancesBean> serviceAttendances) {
        this.serviceAttendances = serviceAttendances;
    }

    /**
     * Zero says the flattened contents hold no file descriptors; every bean in this tree returns
     * the same value.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element's own fields without a
        // class name, so the reader must already know the element type. A null list is written as
        // a count of -1 and an empty list as a count of 0.
        dest.writeTypedList(serviceAttendances);
    }

    protected SdkCustomerCourse(Parcel in) {
        // Must read exactly what writeTypedList produced; ServiceAttendancesBean.CREATOR rebuilds
        // each element. A count of -1 gives back null, and a count of 0 gives back an empty list
        // rather than null.
        this.serviceAttendances = in.createTypedArrayList(ServiceAttendancesBean.CREATOR);
    }

    /**
     * Android finds this public static field named CREATOR by reflection when rebuilding the
     * object from a parcel; Creator resolves unqualified here because the class implements
     * Parcelable, whose nested interface it is.
     */
    public static final Creator<SdkCustomerCourse> CREATOR = new Creator<SdkCustomerCourse>() {
        @Override
        public SdkCustomerCourse createFromParcel(Parcel source) {
            return new SdkCustomerCourse(source);
        }

        @Override
        public SdkCustomerCourse[] newArray(int size) {
            // Supplies a typed array of the requested size with every slot null; the framework
            // fills it when reading parcelled arrays.
            return new SdkCustomerCourse[size];
        }
    };


    /**
     * One attendance record: a session, the pass product used for it, several id fields, a status
     * and a local sign-in flag. Identity for equals and hashCode is the session id alone, which
     * governs how these records behave in lists and hash collections.
     */
    public static class ServiceAttendancesBean implements Parcelable {

        /**
         * Both nested beans are written with writeParcelable, which records their class name, so
         * either may be null and still round-trip as null.
         */
        private ServicesessionBean servicesession;
        private CustomerpassproductBean customerpassproduct;
        /**
         * Plain numeric keys copied through the parcel unchanged; none of them take part in
         * equality.
         */
        private int id;
        private int sessionId;
        private int appointmentId;
        private int customerUserId;
        /**
         * The long customer key is parcelled with writeLong and must be read with readLong;
         * pairing it with readInt would shift every later field.
         */
        private long customerUid;
        private int status;

        // 自定义字段用于记录该条记录是否签到
        private boolean isSignIn;

        /**
         * Zero: the record's parcelled form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so an instance of a subclass is never equal to
            // a plain ServiceAttendancesBean even with the same session id.
            if (o == null || getClass() != o.getClass()) return false;
            ServiceAttendancesBean that = (ServiceAttendancesBean) o;
            // Only sessionId decides equality; id, appointmentId, customer keys, status and
            // isSignIn are ignored.
            return sessionId == that.sessionId;
        }

        @Override
        public int hashCode() {
            // Hashes the same single field equals compares, keeping equal records in the same
            // bucket. Objects.hash with one int gives 31 plus that int, so session id 7 hashes to
            // 38 and session id 0 to 31.
            return Objects.hash(sessionId);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores the session's class name before its fields, which lets the
            // reader pick the right class and lets a null session be written.
            dest.writeParcelable(this.servicesession, flags);
            dest.writeParcelable(this.customerpassproduct, flags);
            dest.writeInt(this.id);
            dest.writeInt(this.sessionId);
            dest.writeInt(this.appointmentId);
            dest.writeInt(this.customerUserId);
            dest.writeLong(this.customerUid);
            dest.writeInt(this.status);
            // A boolean has no direct slot here, so it is written as one byte: 1 for true, 0 for
            // false.
            dest.writeByte(this.isSignIn ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads back in write order: two nested beans, five ints and a long in their written
         * positions, then the sign-in byte. Reading one field out of order would misread every
         * field after it.
         */
        protected ServiceAttendancesBean(Parcel in) {
            // Passes the nested class's own class loader so the class name stored by
            // writeParcelable can be resolved to ServicesessionBean.
            this.servicesession = in.readParcelable(ServicesessionBean.class.getClassLoader());
            this.customerpassproduct = in.readParcelable(CustomerpassproductBean.class.getClassLoader());
            this.id = in.readInt();
            this.sessionId = in.readInt();
            this.appointmentId = in.readInt();
            this.customerUserId = in.readInt();
            this.customerUid = in.readLong();
            this.status = in.readInt();
            // Any nonzero byte reads as true; only 0 reads as false.
            this.isSignIn = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in the root's Parcel constructor to rebuild each list
         * element.
         */
        public static final Creator<ServiceAttendancesBean> CREATOR = new Creator<ServiceAttendancesBean>() {
            @Override
            public ServiceAttendancesBean createFromParcel(Parcel source) {
                return new ServiceAttendancesBean(source);
            }

            @Override
            public ServiceAttendancesBean[] newArray(int size) {
                return new ServiceAttendancesBean[size];
            }
        };

        /**
         * The sign-in flag takes no part in equals or hashCode, so changing it does not move a
         * record inside a HashSet or HashMap.
         */
        public boolean isSignIn() {
            return isSignIn;
        }

        /**
         * Only sets the local flag; nothing in this class reacts to the change, and it travels
         * only when the record is next parcelled.
         */
        public void setSignIn(boolean signIn) {
            isSignIn = signIn;
        }

        public ServicesessionBean getServicesession() {
            return servicesession;
        }

        public void setServicesession(ServicesessionBean servicesession) {
            this.servicesession = servicesession;
        }

        /**
         * May return null when the record was built from a parcel that carried no pass product.
         */
        public CustomerpassproductBean getCustomerpassproduct() {
            return customerpassproduct;
        }

        public void setCustomerpassproduct(CustomerpassproductBean customerpassproduct) {
            this.customerpassproduct = customerpassproduct;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the single value that equals and hashCode use.
         */
        public int getSessionId() {
            return sessionId;
        }

        /**
         * Changing the session id changes the record's hash, so a record changed while it sits in
         * a HashSet or is a HashMap key can no longer be found there.
         */
        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }

        public int getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(int appointmentId) {
            this.appointmentId = appointmentId;
        }

        public int getCustomerUserId() {
            return customerUserId;
        }

        public void setCustomerUserId(int customerUserId) {
            this.customerUserId = customerUserId;
        }

        public long getCustomerUid() {
            return customerUid;
        }

        public void setCustomerUid(long customerUid) {
            this.customerUid = customerUid;
        }

        /**
         * Returns the status integer exactly as received; this class gives no meaning to its
         * values.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * A scheduled session with its product, guider and service configuration nested inside.
         * All date-time values stay as strings; nothing in this class parses or compares them.
         */
        public static class ServicesessionBean implements Parcelable {

            /**
             * The three nested beans are each written with writeParcelable, so any of them may be
             * null.
             */
            private ProductBean product;
            private GuiderBean guider;
            private ServiceconfigBean serviceconfig;
            private int id;
            private int serviceId;
            /**
             * The session's own guider key; the service configuration carries another guider key,
             * and nothing here keeps the two in step.
             */
            private long guiderUid;
            /**
             * Start and end are kept as text exactly as received; no ordering between them is
             * checked here.
             */
            private String startDatetime;
            private String endDatetime;
            /**
             * Slot length and the counts of allowances and attendances are stored as plain ints;
             * this class does not check attendances against allowances.
             */
            private int slotMinutes;
            private int allowances;
            private int attendances;
            private int status;
            private String createDatetime;
            private String updateDatetime;
            private int serviceConfigId;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.product, flags);
                dest.writeParcelable(this.guider, flags);
                dest.writeParcelable(this.serviceconfig, flags);
                dest.writeInt(this.id);
                dest.writeInt(this.serviceId);
                dest.writeLong(this.guiderUid);
                // writeString accepts null and readString returns null for it, so unset date
                // strings survive the round trip as null.
                dest.writeString(this.startDatetime);
                dest.writeString(this.endDatetime);
                dest.writeInt(this.slotMinutes);
                dest.writeInt(this.allowances);
                dest.writeInt(this.attendances);
                dest.writeInt(this.status);
                dest.writeString(this.createDatetime);
                dest.writeString(this.updateDatetime);
                dest.writeInt(this.serviceConfigId);
            }

            /**
             * Reads the nested beans first, each with its own class loader, then the scalars in
             * the order writeToParcel wrote them.
             */
            protected ServicesessionBean(Parcel in) {
                this.product = in.readParcelable(ProductBean.class.getClassLoader());
                this.guider = in.readParcelable(GuiderBean.class.getClassLoader());
                this.serviceconfig = in.readParcelable(ServiceconfigBean.class.getClassLoader());
                this.id = in.readInt();
                this.serviceId = in.readInt();
                this.guiderUid = in.readLong();
                this.startDatetime = in.readString();
                this.endDatetime = in.readString();
                this.slotMinutes = in.readInt();
                this.allowances = in.readInt();
                this.attendances = in.readInt();
                this.status = in.readInt();
                this.createDatetime = in.readString();
                this.updateDatetime = in.readString();
                this.serviceConfigId = in.readInt();
            }

            /**
             * Found by reflection when readParcelable rebuilds a session from a parcel, such as in
             * the attendance record's constructor.
             */
            public static final Creator<ServicesessionBean> CREATOR = new Creator<ServicesessionBean>() {
                @Override
                public ServicesessionBean createFromParcel(Parcel source) {
                    return new ServicesessionBean(source);
                }

                @Override
                public ServicesessionBean[] newArray(int size) {
                    return new ServicesessionBean[size];
                }
            };

            /**
             * May be null after reading a parcel that held no product.
             */
            public ProductBean getProduct() {
                return product;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            public GuiderBean getGuider() {
                return guider;
            }

            public void setGuider(GuiderBean guider) {
                this.guider = guider;
            }

            public ServiceconfigBean getServiceconfig() {
                return serviceconfig;
            }

            public void setServiceconfig(ServiceconfigBean serviceconfig) {
                this.serviceconfig = serviceconfig;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public long getGuiderUid() {
                return guiderUid;
            }

            public void setGuiderUid(long guiderUid) {
                this.guiderUid = guiderUid;
            }

            /**
             * Returns the raw start string; callers that need a time value must parse it
             * themselves.
             */
            public String getStartDatetime() {
                return startDatetime;
            }

            public void setStartDatetime(String startDatetime) {
                this.startDatetime = startDatetime;
            }

            public String getEndDatetime() {
                return endDatetime;
            }

            public void setEndDatetime(String endDatetime) {
                this.endDatetime = endDatetime;
            }

            public int getSlotMinutes() {
                return slotMinutes;
            }

            public void setSlotMinutes(int slotMinutes) {
                this.slotMinutes = slotMinutes;
            }

            public int getAllowances() {
                return allowances;
            }

            public void setAllowances(int allowances) {
                this.allowances = allowances;
            }

            /**
             * Returns the stored attendance count; it is not derived from any list in this tree.
             */
            public int getAttendances() {
                return attendances;
            }

            public void setAttendances(int attendances) {
                this.attendances = attendances;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            /**
             * This id is stored apart from the nested serviceconfig bean, and nothing here keeps
             * it equal to that bean's id.
             */
            public int getServiceConfigId() {
                return serviceConfigId;
            }

            public void setServiceConfigId(int serviceConfigId) {
                this.serviceConfigId = serviceConfigId;
            }

            /**
             * A product record with a category and a product option nested inside. Its field
             * layout and parcel order are the same as ProductBeanX under the pass product; the two
             * classes are separate and their nested types differ. Unlike the attendance and
             * session beans, it has a public no-argument constructor.
             */
            public static class ProductBean implements Parcelable {
                /**
                 * Both nested beans are written with writeParcelable, so a null category or option
                 * round-trips as null.
                 */
                private CategoryBean category;
                private ProductoptionBean productoption;
                private int categoryShowId;
                private int parentHas;
                /**
                 * Stock-related values are doubles, so fractional quantities pass through
                 * unchanged.
                 */
                private double updateStock;
                /**
                 * These boolean flags are parcelled as single bytes, 1 for true and 0 for false.
                 */
                private boolean isOutOfStock;
                private boolean isCurrentPrice;
                private boolean disableEntireDiscount;
                private boolean isPrior;
                private int enableBatch;
                private int hideFromClient;
                private int specNum;
                private boolean isEnableVirtualStock;
                private boolean ignoreStock;
                /**
                 * An int copied through unchanged; nothing in this class uses it for ordering.
                 */
                private int dataIndex;
                /**
                 * sellPrice is a primitive double and so cannot itself be null; this flag is
                 * carried beside it as a separate byte.
                 */
                private boolean sellPriceIsNull;

                /**
                 * The second block of fields follows the first in the parcel, in this declaration
                 * order.
                 */
                private int id;
                private long uid;
                private long categoryUid;
                private long supplierUid;
                private int userId;
                private String name;
                private String barcode;
                /**
                 * All prices are doubles and are parcelled with writeDouble, keeping their exact
                 * bit patterns across the round trip.
                 */
                private double buyPrice;
                private double sellPrice;
                private double stock;
                private double sellPrice2;
                private double customerPrice;
                /**
                 * Int fields carry flag-like values as given; this class attaches no meaning to
                 * them.
                 */
                private int isCustomerDiscount;
                private int enable;
                private String createdDatetime;
                private String updatedDatetime;
                private int isCaseProduct;
                private int noStock;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(this.category, flags);
                    dest.writeParcelable(this.productoption, flags);
                    dest.writeInt(this.categoryShowId);
                    dest.writeInt(this.parentHas);
                    dest.writeDouble(this.updateStock);
                    // One byte per boolean, 1 for true and 0 for false; the reader treats any
                    // nonzero byte as true.
                    dest.writeByte(this.isOutOfStock ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.isCurrentPrice ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.disableEntireDiscount ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.isPrior ? (byte) 1 : (byte) 0);
                    dest.writeInt(this.enableBatch);
                    dest.writeInt(this.hideFromClient);
                    dest.writeInt(this.specNum);
                    dest.writeByte(this.isEnableVirtualStock ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.ignoreStock ? (byte) 1 : (byte) 0);
                    dest.writeInt(this.dataIndex);
                    dest.writeByte(this.sellPriceIsNull ? (byte) 1 : (byte) 0);
                    // Start of the second block; its order follows the field declarations from id
                    // to noStock.
                    dest.writeInt(this.id);
                    dest.writeLong(this.uid);
                    dest.writeLong(this.categoryUid);
                    dest.writeLong(this.supplierUid);
                    dest.writeInt(this.userId);
                    // Name and barcode may be null; writeString and readString carry null through.
                    dest.writeString(this.name);
                    dest.writeString(this.barcode);
                    dest.writeDouble(this.buyPrice);
                    dest.writeDouble(this.sellPrice);
                    dest.writeDouble(this.stock);
                    dest.writeDouble(this.sellPrice2);
                    dest.writeDouble(this.customerPrice);
                    dest.writeInt(this.isCustomerDiscount);
                    dest.writeInt(this.enable);
                    dest.writeString(this.createdDatetime);
                    dest.writeString(this.updatedDatetime);
                    dest.writeInt(this.isCaseProduct);
                    dest.writeInt(this.noStock);
                }

                /**
                 * Needed because declaring the Parcel constructor removes Java's implicit default
                 * one; it lets code outside this package create a product and fill it through
                 * setters.
                 */
                public ProductBean() {
                }

                /**
                 * Mirrors writeToParcel value for value; reading a double where an int was
                 * written, or the reverse, would misalign every later field.
                 */
                protected ProductBean(Parcel in) {
                    this.category = in.readParcelable(CategoryBean.class.getClassLoader());
                    this.productoption = in.readParcelable(ProductoptionBean.class.getClassLoader());
                    this.categoryShowId = in.readInt();
                    this.parentHas = in.readInt();
                    this.updateStock = in.readDouble();
                    // Any nonzero byte reads as true.
                    this.isOutOfStock = in.readByte() != 0;
                    this.isCurrentPrice = in.readByte() != 0;
                    this.disableEntireDiscount = in.readByte() != 0;
                    this.isPrior = in.readByte() != 0;
                    this.enableBatch = in.readInt();
                    this.hideFromClient = in.readInt();
                    this.specNum = in.readInt();
                    this.isEnableVirtualStock = in.readByte() != 0;
                    this.ignoreStock = in.readByte() != 0;
                    this.dataIndex = in.readInt();
                    this.sellPriceIsNull = in.readByte() != 0;
                    this.id = in.readInt();
                    this.uid = in.readLong();
                    this.categoryUid = in.readLong();
                    this.supplierUid = in.readLong();
                    this.userId = in.readInt();
                    this.name = in.readString();
                    this.barcode = in.readString();
                    this.buyPrice = in.readDouble();
                    this.sellPrice = in.readDouble();
                    this.stock = in.readDouble();
                    this.sellPrice2 = in.readDouble();
                    this.customerPrice = in.readDouble();
                    this.isCustomerDiscount = in.readInt();
                    this.enable = in.readInt();
                    this.createdDatetime = in.readString();
                    this.updatedDatetime = in.readString();
                    this.isCaseProduct = in.readInt();
                    this.noStock = in.readInt();
                }

                /**
                 * Found by reflection when readParcelable rebuilds a product inside a session.
                 */
                public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
                    @Override
                    public ProductBean createFromParcel(Parcel source) {
                        return new ProductBean(source);
                    }

                    @Override
                    public ProductBean[] newArray(int size) {
                        return new ProductBean[size];
                    }
                };

                /**
                 * May return null when the parcel carried no category.
                 */
                public CategoryBean getCategory() {
                    return category;
                }

                public void setCategory(CategoryBean category) {
                    this.category = category;
                }

                public ProductoptionBean getProductoption() {
                    return productoption;
                }

                public void setProductoption(ProductoptionBean productoption) {
                    this.productoption = productoption;
                }

                public int getCategoryShowId() {
                    return categoryShowId;
                }

                public void setCategoryShowId(int categoryShowId) {
                    this.categoryShowId = categoryShowId;
                }

                public int getParentHas() {
                    return parentHas;
                }

                public void setParentHas(int parentHas) {
                    this.parentHas = parentHas;
                }

                public double getUpdateStock() {
                    return updateStock;
                }

                public void setUpdateStock(double updateStock) {
                    this.updateStock = updateStock;
                }

                /**
                 * Returns the out-of-stock flag as stored; it is not derived from stock or
                 * updateStock.
                 */
                public boolean isIsOutOfStock() {
                    return isOutOfStock;
                }

                public void setIsOutOfStock(boolean isOutOfStock) {
                    this.isOutOfStock = isOutOfStock;
                }

                public boolean isIsCurrentPrice() {
                    return isCurrentPrice;
                }

                public void setIsCurrentPrice(boolean isCurrentPrice) {
                    this.isCurrentPrice = isCurrentPrice;
                }

                public boolean isDisableEntireDiscount() {
                    return disableEntireDiscount;
                }

                public void setDisableEntireDiscount(boolean disableEntireDiscount) {
                    this.disableEntireDiscount = disableEntireDiscount;
                }

                public boolean isIsPrior() {
                    return isPrior;
                }

                public void setIsPrior(boolean isPrior) {
                    this.isPrior = isPrior;
                }

                public int getEnableBatch() {
                    return enableBatch;
                }

                public void setEnableBatch(int enableBatch) {
                    this.enableBatch = enableBatch;
                }

                public int getHideFromClient() {
                    return hideFromClient;
                }

                public void setHideFromClient(int hideFromClient) {
                    this.hideFromClient = hideFromClient;
                }

                public int getSpecNum() {
                    return specNum;
                }

                public void setSpecNum(int specNum) {
                    this.specNum = specNum;
                }

                public boolean isIsEnableVirtualStock() {
                    return isEnableVirtualStock;
                }

                public void setIsEnableVirtualStock(boolean isEnableVirtualStock) {
                    this.isEnableVirtualStock = isEnableVirtualStock;
                }

                public boolean isIgnoreStock() {
                    return ignoreStock;
                }

                public void setIgnoreStock(boolean ignoreStock) {
                    this.ignoreStock = ignoreStock;
                }

                public int getDataIndex() {
                    return dataIndex;
                }

                public void setDataIndex(int dataIndex) {
                    this.dataIndex = dataIndex;
                }

                /**
                 * Reports the separate flag only; sellPrice itself holds 0.0 whenever it was never
                 * set.
                 */
                public boolean isSellPriceIsNull() {
                    return sellPriceIsNull;
                }

                public void setSellPriceIsNull(boolean sellPriceIsNull) {
                    this.sellPriceIsNull = sellPriceIsNull;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public long getUid() {
                    return uid;
                }

                public void setUid(long uid) {
                    this.uid = uid;
                }

                public long getCategoryUid() {
                    return categoryUid;
                }

                public void setCategoryUid(long categoryUid) {
                    this.categoryUid = categoryUid;
                }

                public long getSupplierUid() {
                    return supplierUid;
                }

                public void setSupplierUid(long supplierUid) {
                    this.supplierUid = supplierUid;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getBarcode() {
                    return barcode;
                }

                public void setBarcode(String barcode) {
                    this.barcode = barcode;
                }

                public double getBuyPrice() {
                    return buyPrice;
                }

                public void setBuyPrice(double buyPrice) {
                    this.buyPrice = buyPrice;
                }

                /**
                 * An unset double field holds 0.0, so a product built with the no-argument
                 * constructor reports a price of 0.0 until setSellPrice is called.
                 */
                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public double getStock() {
                    return stock;
                }

                public void setStock(double stock) {
                    this.stock = stock;
                }

                public double getSellPrice2() {
                    return sellPrice2;
                }

                public void setSellPrice2(double sellPrice2) {
                    this.sellPrice2 = sellPrice2;
                }

                public double getCustomerPrice() {
                    return customerPrice;
                }

                public void setCustomerPrice(double customerPrice) {
                    this.customerPrice = customerPrice;
                }

                /**
                 * Returns an int, not a boolean, despite the is-prefix; the value is whatever was
                 * received.
                 */
                public int getIsCustomerDiscount() {
                    return isCustomerDiscount;
                }

                public void setIsCustomerDiscount(int isCustomerDiscount) {
                    this.isCustomerDiscount = isCustomerDiscount;
                }

                public int getEnable() {
                    return enable;
                }

                public void setEnable(int enable) {
                    this.enable = enable;
                }

                public String getCreatedDatetime() {
                    return createdDatetime;
                }

                public void setCreatedDatetime(String createdDatetime) {
                    this.createdDatetime = createdDatetime;
                }

                public String getUpdatedDatetime() {
                    return updatedDatetime;
                }

                public void setUpdatedDatetime(String updatedDatetime) {
                    this.updatedDatetime = updatedDatetime;
                }

                public int getIsCaseProduct() {
                    return isCaseProduct;
                }

                public void setIsCaseProduct(int isCaseProduct) {
                    this.isCaseProduct = isCaseProduct;
                }

                public int getNoStock() {
                    return noStock;
                }

                public void setNoStock(int noStock) {
                    this.noStock = noStock;
                }

                /**
                 * A product category with nine fields: ints, two long keys and three strings,
                 * parcelled in declaration order.
                 */
                public static class CategoryBean implements Parcelable {

                    private int id;
                    private int userId;
                    /**
                     * Both category keys are longs, written with writeLong and read back with
                     * readLong.
                     */
                    private long uid;
                    private long parentUid;
                    private String name;
                    private int enable;
                    private String createdDatetime;
                    private String updatedDatetime;
                    private int categoryType;

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(this.id);
                        dest.writeInt(this.userId);
                        dest.writeLong(this.uid);
                        dest.writeLong(this.parentUid);
                        // A null name is allowed and comes back as null.
                        dest.writeString(this.name);
                        dest.writeInt(this.enable);
                        dest.writeString(this.createdDatetime);
                        dest.writeString(this.updatedDatetime);
                        dest.writeInt(this.categoryType);
                    }

                    /**
                     * Public no-argument constructor for building a category through setters; the
                     * Parcel constructor alone would not allow that from outside this package.
                     */
                    public CategoryBean() {
                    }

                    /**
                     * Reads the nine fields back in the order they were written.
                     */
                    protected CategoryBean(Parcel in) {
                        this.id = in.readInt();
                        this.userId = in.readInt();
                        this.uid = in.readLong();
                        this.parentUid = in.readLong();
                        this.name = in.readString();
                        this.enable = in.readInt();
                        this.createdDatetime = in.readString();
                        this.updatedDatetime = in.readString();
                        this.categoryType = in.readInt();
                    }

                    /**
                     * Used by readParcelable when a product's category is rebuilt.
                     */
                    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
                        @Override
                        public CategoryBean createFromParcel(Parcel source) {
                            return new CategoryBean(source);
                        }

                        @Override
                        public CategoryBean[] newArray(int size) {
                            return new CategoryBean[size];
                        }
                    };

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public void setUserId(int userId) {
                        this.userId = userId;
                    }

                    public long getUid() {
                        return uid;
                    }

                    public void setUid(long uid) {
                        this.uid = uid;
                    }

                    /**
                     * Returns the stored parent key; this class does not resolve it to another
                     * category.
                     */
                    public long getParentUid() {
                        return parentUid;
                    }

                    public void setParentUid(long parentUid) {
                        this.parentUid = parentUid;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getEnable() {
                        return enable;
                    }

                    public void setEnable(int enable) {
                        this.enable = enable;
                    }

                    public String getCreatedDatetime() {
                        return createdDatetime;
                    }

                    public void setCreatedDatetime(String createdDatetime) {
                        this.createdDatetime = createdDatetime;
                    }

                    public String getUpdatedDatetime() {
                        return updatedDatetime;
                    }

                    public void setUpdatedDatetime(String updatedDatetime) {
                        this.updatedDatetime = updatedDatetime;
                    }

                    public int getCategoryType() {
                        return categoryType;
                    }

                    public void setCategoryType(int categoryType) {
                        this.categoryType = categoryType;
                    }
                }

                /**
                 * A product option with four fields: two ints, one boolean sent as a byte and a
                 * long product key.
                 */
                public static class ProductoptionBean implements Parcelable {

                    private int id;
                    private int userId;
                    private boolean hideFromEShop;
                    private long productUid;

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(this.id);
                        dest.writeInt(this.userId);
                        // The boolean goes out as a byte, 1 or 0.
                        dest.writeByte(this.hideFromEShop ? (byte) 1 : (byte) 0);
                        dest.writeLong(this.productUid);
                    }

                    /**
                     * Lets callers build an option through setters.
                     */
                    public ProductoptionBean() {
                    }

                    /**
                     * Reads back int, int, byte and long in that order; any nonzero byte means
                     * true.
                     */
                    protected ProductoptionBean(Parcel in) {
                        this.id = in.readInt();
                        this.userId = in.readInt();
                        this.hideFromEShop = in.readByte() != 0;
                        this.productUid = in.readLong();
                    }

                    /**
                     * Used by readParcelable when a product's option is rebuilt.
                     */
                    public static final Creator<ProductoptionBean> CREATOR = new Creator<ProductoptionBean>() {
                        @Override
                        public ProductoptionBean createFromParcel(Parcel source) {
                            return new ProductoptionBean(source);
                        }

                        @Override
                        public ProductoptionBean[] newArray(int size) {
                            return new ProductoptionBean[size];
                        }
                    };

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public void setUserId(int userId) {
                        this.userId = userId;
                    }

                    public boolean isHideFromEShop() {
                        return hideFromEShop;
                    }

                    public void setHideFromEShop(boolean hideFromEShop) {
                        this.hideFromEShop = hideFromEShop;
                    }

                    /**
                     * Returns the stored product key; nothing here checks it against the owning
                     * product's uid.
                     */
                    public long getProductUid() {
                        return productUid;
                    }

                    public void setProductUid(long productUid) {
                        this.productUid = productUid;
                    }
                }
            }

            /**
             * A guider record with 17 fields: nine strings, seven ints and one long key, parcelled
             * in declaration order.
             */
            public static class GuiderBean implements Parcelable {

                private int id;
                private int userId;
                /**
                 * Job number, name and phone are kept as strings and may be null.
                 */
                private String jobNumber;
                private String name;
                private String tel;
                private String createdDatetime;
                private String updatedDatetime;
                private int enable;
                private long uid;
                /**
                 * The start and valid-through values are plain strings; this class neither parses
                 * nor compares them.
                 */
                private String startDate;
                private String validThru;
                /**
                 * Only the path text is stored and parcelled; nothing here loads or checks the
                 * file.
                 */
                private String photoPath;
                private String remarks;
                /**
                 * Int fields with flag-like names, passed through without interpretation.
                 */
                private int limitGuideProduct;
                private int sharePublicCustomer;
                private int createUserId;
                private int useCasherRight;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.id);
                    dest.writeInt(this.userId);
                    dest.writeString(this.jobNumber);
                    dest.writeString(this.name);
                    dest.writeString(this.tel);
                    dest.writeString(this.createdDatetime);
                    dest.writeString(this.updatedDatetime);
                    dest.writeInt(this.enable);
                    dest.writeLong(this.uid);
                    dest.writeString(this.startDate);
                    dest.writeString(this.validThru);
                    dest.writeString(this.photoPath);
                    dest.writeString(this.remarks);
                    dest.writeInt(this.limitGuideProduct);
                    dest.writeInt(this.sharePublicCustomer);
                    dest.writeInt(this.createUserId);
                    dest.writeInt(this.useCasherRight);
                }

                /**
                 * Public no-argument constructor for building a guider through setters.
                 */
                public GuiderBean() {
                }

                /**
                 * Reads the 17 fields in the order writeToParcel wrote them, with readLong at the
                 * uid position.
                 */
                protected GuiderBean(Parcel in) {
                    this.id = in.readInt();
                    this.userId = in.readInt();
                    this.jobNumber = in.readString();
                    this.name = in.readString();
                    this.tel = in.readString();
                    this.createdDatetime = in.readString();
                    this.updatedDatetime = in.readString();
                    this.enable = in.readInt();
                    this.uid = in.readLong();
                    this.startDate = in.readString();
                    this.validThru = in.readString();
                    this.photoPath = in.readString();
                    this.remarks = in.readString();
                    this.limitGuideProduct = in.readInt();
                    this.sharePublicCustomer = in.readInt();
                    this.createUserId = in.readInt();
                    this.useCasherRight = in.readInt();
                }

                /**
                 * Used by readParcelable when a session's guider is rebuilt.
                 */
                public static final Creator<GuiderBean> CREATOR = new Creator<GuiderBean>() {
                    @Override
                    public GuiderBean createFromParcel(Parcel source) {
                        return new GuiderBean(source);
                    }

                    @Override
                    public GuiderBean[] newArray(int size) {
                        return new GuiderBean[size];
                    }
                };

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getJobNumber() {
                    return jobNumber;
                }

                public void setJobNumber(String jobNumber) {
                    this.jobNumber = jobNumber;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }

                public String getCreatedDatetime() {
                    return createdDatetime;
                }

                public void setCreatedDatetime(String createdDatetime) {
                    this.createdDatetime = createdDatetime;
                }

                public String getUpdatedDatetime() {
                    return updatedDatetime;
                }

                public void setUpdatedDatetime(String updatedDatetime) {
                    this.updatedDatetime = updatedDatetime;
                }

                public int getEnable() {
                    return enable;
                }

                public void setEnable(int enable) {
                    this.enable = enable;
                }

                /**
                 * Returns the guider's long key; the session's separate guiderUid field is not
                 * tied to it here.
                 */
                public long getUid() {
                    return uid;
                }

                public void setUid(long uid) {
                    this.uid = uid;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getValidThru() {
                    return validThru;
                }

                public void setValidThru(String validThru) {
                    this.validThru = validThru;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public int getLimitGuideProduct() {
                    return limitGuideProduct;
                }

                public void setLimitGuideProduct(int limitGuideProduct) {
                    this.limitGuideProduct = limitGuideProduct;
                }

                public int getSharePublicCustomer() {
                    return sharePublicCustomer;
                }

                public void setSharePublicCustomer(int sharePublicCustomer) {
                    this.sharePublicCustomer = sharePublicCustomer;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public int getUseCasherRight() {
                    return useCasherRight;
                }

                public void setUseCasherRight(int useCasherRight) {
                    this.useCasherRight = useCasherRight;
                }
            }

            /**
             * A service configuration with 22 fields covering naming, price, a time range, counts,
             * a recurrence rule and several int flags, parcelled in declaration order.
             */
            public static class ServiceconfigBean implements Parcelable {

                /**
                 * These two ints come first in the parcel, ahead of id.
                 */
                private int parentUserIdOrSelf;
                /**
                 * Stored as received; this class does not compute it from allowances or
                 * minAllowances.
                 */
                private int allowancesRemaining;
                private int id;
                private int userId;
                /**
                 * A long key, written with writeLong; it is independent of the session's and the
                 * guider's own keys.
                 */
                private long guiderUid;
                private String serviceName;
                private int serviceType;
                private String serviceKey;
                /**
                 * A double price, distinct from any product price in the tree.
                 */
                private double sellPrice;
                /**
                 * Start and end stay as strings; no parsing happens here.
                 */
                private String startDatetime;
                private String endDatetime;
                private int classType;
                private int allowances;
                /**
                 * Count and rule text for recurrence are stored as given; the rule string is not
                 * interpreted here.
                 */
                private int ocurrences;
                private String recurrenceRule;
                private int status;
                private String createDatetime;
                private String updateDatetime;
                /**
                 * Int flags passed through unchanged.
                 */
                private int allowEditAppointment;
                private int allowFilledBackup;
                private int minAllowances;
                private int bookable;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.parentUserIdOrSelf);
                    dest.writeInt(this.allowancesRemaining);
                    dest.writeInt(this.id);
                    dest.writeInt(this.userId);
                    dest.writeLong(this.guiderUid);
                    dest.writeString(this.serviceName);
                    dest.writeInt(this.serviceType);
                    dest.writeString(this.serviceKey);
                    dest.writeDouble(this.sellPrice);
                    dest.writeString(this.startDatetime);
                    dest.writeString(this.endDatetime);
                    dest.writeInt(this.classType);
                    dest.writeInt(this.allowances);
                    dest.writeInt(this.ocurrences);
                    dest.writeString(this.recurrenceRule);
                    dest.writeInt(this.status);
                    dest.writeString(this.createDatetime);
                    dest.writeString(this.updateDatetime);
                    dest.writeInt(this.allowEditAppointment);
                    dest.writeInt(this.allowFilledBackup);
                    dest.writeInt(this.minAllowances);
                    dest.writeInt(this.bookable);
                }

                /**
                 * Public no-argument constructor for building a configuration through setters.
                 */
                public ServiceconfigBean() {
                }

                /**
                 * Reads back in the same 22-step order; guiderUid and sellPrice must be read with
                 * readLong and readDouble at their positions.
                 */
                protected ServiceconfigBean(Parcel in) {
                    this.parentUserIdOrSelf = in.readInt();
                    this.allowancesRemaining = in.readInt();
                    this.id = in.readInt();
                    this.userId = in.readInt();
                    this.guiderUid = in.readLong();
                    this.serviceName = in.readString();
                    this.serviceType = in.readInt();
                    this.serviceKey = in.readString();
                    this.sellPrice = in.readDouble();
                    this.startDatetime = in.readString();
                    this.endDatetime = in.readString();
                    this.classType = in.readInt();
                    this.allowances = in.readInt();
                    this.ocurrences = in.readInt();
                    this.recurrenceRule = in.readString();
                    this.status = in.readInt();
                    this.createDatetime = in.readString();
                    this.updateDatetime = in.readString();
                    this.allowEditAppointment = in.readInt();
                    this.allowFilledBackup = in.readInt();
                    this.minAllowances = in.readInt();
                    this.bookable = in.readInt();
                }

                /**
                 * Used by readParcelable when a session's configuration is rebuilt.
                 */
                public static final Creator<ServiceconfigBean> CREATOR = new Creator<ServiceconfigBean>() {
                    @Override
                    public ServiceconfigBean createFromParcel(Parcel source) {
                        return new ServiceconfigBean(source);
                    }

                    @Override
                    public ServiceconfigBean[] newArray(int size) {
                        return new ServiceconfigBean[size];
                    }
                };

                public int getParentUserIdOrSelf() {
                    return parentUserIdOrSelf;
                }

                public void setParentUserIdOrSelf(int parentUserIdOrSelf) {
                    this.parentUserIdOrSelf = parentUserIdOrSelf;
                }

                /**
                 * Returns the stored remaining count without recalculating it.
                 */
                public int getAllowancesRemaining() {
                    return allowancesRemaining;
                }

                public void setAllowancesRemaining(int allowancesRemaining) {
                    this.allowancesRemaining = allowancesRemaining;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public long getGuiderUid() {
                    return guiderUid;
                }

                public void setGuiderUid(long guiderUid) {
                    this.guiderUid = guiderUid;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public void setServiceName(String serviceName) {
                    this.serviceName = serviceName;
                }

                public int getServiceType() {
                    return serviceType;
                }

                public void setServiceType(int serviceType) {
                    this.serviceType = serviceType;
                }

                public String getServiceKey() {
                    return serviceKey;
                }

                public void setServiceKey(String serviceKey) {
                    this.serviceKey = serviceKey;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public String getStartDatetime() {
                    return startDatetime;
                }

                public void setStartDatetime(String startDatetime) {
                    this.startDatetime = startDatetime;
                }

                public String getEndDatetime() {
                    return endDatetime;
                }

                public void setEndDatetime(String endDatetime) {
                    this.endDatetime = endDatetime;
                }

                public int getClassType() {
                    return classType;
                }

                public void setClassType(int classType) {
                    this.classType = classType;
                }

                public int getAllowances() {
                    return allowances;
                }

                public void setAllowances(int allowances) {
                    this.allowances = allowances;
                }

                public int getOcurrences() {
                    return ocurrences;
                }

                public void setOcurrences(int ocurrences) {
                    this.ocurrences = ocurrences;
                }

                public String getRecurrenceRule() {
                    return recurrenceRule;
                }

                public void setRecurrenceRule(String recurrenceRule) {
                    this.recurrenceRule = recurrenceRule;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getCreateDatetime() {
                    return createDatetime;
                }

                public void setCreateDatetime(String createDatetime) {
                    this.createDatetime = createDatetime;
                }

                public String getUpdateDatetime() {
                    return updateDatetime;
                }

                public void setUpdateDatetime(String updateDatetime) {
                    this.updateDatetime = updateDatetime;
                }

                public int getAllowEditAppointment() {
                    return allowEditAppointment;
                }

                public void setAllowEditAppointment(int allowEditAppointment) {
                    this.allowEditAppointment = allowEditAppointment;
                }

                public int getAllowFilledBackup() {
                    return allowFilledBackup;
                }

                public void setAllowFilledBackup(int allowFilledBackup) {
                    this.allowFilledBackup = allowFilledBackup;
                }

                public int getMinAllowances() {
                    return minAllowances;
                }

                public void setMinAllowances(int minAllowances) {
                    this.minAllowances = minAllowances;
                }

                public int getBookable() {
                    return bookable;
                }

                public void setBookable(int bookable) {
                    this.bookable = bookable;
                }
            }
        }

        /**
         * A customer's purchased pass: keys, counts, prices, date strings and a nested pass
         * product. Besides parcelling, it can copy part of itself into a SyncCustomerPassProduct.
         * Its only constructor takes a Parcel.
         */
        public static class CustomerpassproductBean implements Parcelable {

            private int id;
            private long uid;
            private int chargeUserId;
            private long customerUid;
            private int passProductId;
            /**
             * A boxed Double, so it can be null; both writeToParcel and the getter turn null into
             * 0.0.
             */
            private Double passProductUid;
            /**
             * Several separate count fields are stored; this class does not keep them consistent
             * with one another.
             */
            private int availableTimes;
            /**
             * Purchase date and valid start are strings until transfer2SyncCustomerPassProduct
             * parses them.
             */
            private String buyDate;
            private String payMethod;
            private int passProductCreateUserId;
            private long cashierUId;
            private int enable;
            private long guiderUid;
            private String validStartTime;
            /**
             * Purchase price as a double; the conversion turns it into a BigDecimal.
             */
            private double buyPrice;
            private int buyAvailableTimes;
            private double passProductOrignPrice;
            private int passProductOrignAvaliableTimes;
            private String txtUid;
            /**
             * The nested pass product; transfer2SyncCustomerPassProduct reads its uid, so it must
             * be set before conversion.
             */
            private PassProductBean passProduct;
            private String customerTxtUid;
            private int currentAvailableTimes;
            private int sort;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeLong(this.uid);
                dest.writeInt(this.chargeUserId);
                dest.writeLong(this.customerUid);
                dest.writeInt(this.passProductId);
                // A Double cannot be passed to writeDouble when null, so null is sent as 0.0; a
                // null uid therefore reads back as 0.0, not null.
                dest.writeDouble(this.passProductUid == null ? 0d : this.passProductUid);
                dest.writeInt(this.availableTimes);
                dest.writeString(this.buyDate);
                dest.writeString(this.payMethod);
                dest.writeInt(this.passProductCreateUserId);
                dest.writeLong(this.cashierUId);
                dest.writeInt(this.enable);
                dest.writeLong(this.guiderUid);
                dest.writeString(this.validStartTime);
                dest.writeDouble(this.buyPrice);
                dest.writeInt(this.buyAvailableTimes);
                dest.writeDouble(this.passProductOrignPrice);
                dest.writeInt(this.passProductOrignAvaliableTimes);
                dest.writeString(this.txtUid);
                dest.writeParcelable(this.passProduct, flags);
                dest.writeString(this.customerTxtUid);
                dest.writeInt(this.currentAvailableTimes);
                dest.writeInt(this.sort);
            }

            /**
             * Reads back in writeToParcel's order, including the nested pass product in the
             * middle.
             */
            protected CustomerpassproductBean(Parcel in) {
                this.id = in.readInt();
                this.uid = in.readLong();
                this.chargeUserId = in.readInt();
                this.customerUid = in.readLong();
                this.passProductId = in.readInt();
                // readDouble gives a primitive that is boxed on assignment, so after a round trip
                // this field is never null.
                this.passProductUid = in.readDouble();
                this.availableTimes = in.readInt();
                this.buyDate = in.readString();
                this.payMethod = in.readString();
                this.passProductCreateUserId = in.readInt();
                this.cashierUId = in.readLong();
                this.enable = in.readInt();
                this.guiderUid = in.readLong();
                this.validStartTime = in.readString();
                this.buyPrice = in.readDouble();
                this.buyAvailableTimes = in.readInt();
                this.passProductOrignPrice = in.readDouble();
                this.passProductOrignAvaliableTimes = in.readInt();
                this.txtUid = in.readString();
                // Uses the nested class's loader so the class name stored by writeParcelable
                // resolves to PassProductBean; a written null gives back null.
                this.passProduct = in.readParcelable(PassProductBean.class.getClassLoader());
                this.customerTxtUid = in.readString();
                this.currentAvailableTimes = in.readInt();
                this.sort = in.readInt();
            }

            /**
             * Used by readParcelable when an attendance record's pass product is rebuilt.
             */
            public static final Creator<CustomerpassproductBean> CREATOR = new Creator<CustomerpassproductBean>() {
                @Override
                public CustomerpassproductBean createFromParcel(Parcel source) {
                    return new CustomerpassproductBean(source);
                }

                @Override
                public CustomerpassproductBean[] newArray(int size) {
                    return new CustomerpassproductBean[size];
                }
            };

            /**
             * Builds a new SyncCustomerPassProduct from a subset of this bean's fields: uid,
             * charge user id, customer uid, the nested pass product's uid, available times, buy
             * date, buy price, pay method, valid start time and buy available times. Fields such
             * as id, cashier and guider keys, original price and times, text ids, current times
             * and sort are not copied. The nested pass product must be non-null.
             */
            public SyncCustomerPassProduct transfer2SyncCustomerPassProduct() {
                SyncCustomerPassProduct cpp = new SyncCustomerPassProduct();
                cpp.setUid(uid);
                cpp.setChargeUserId(chargeUserId);
                cpp.setCustomerUid(customerUid);
                // Takes the uid from the nested pass product rather than this bean's own
                // passProductUid field; a null passProduct makes this call throw
                // NullPointerException before the object is returned.
                cpp.setPassProductUid(passProduct.getUid());
                cpp.setAvailableTimes(availableTimes);
                // Hands the raw buy-date string to DateUtil.parseDateTime; the result goes
                // straight into the sync object.
                cpp.setBuyDate(DateUtil.parseDateTime(buyDate));
                // new BigDecimal(double) keeps the exact binary value of the double, so 12.5
                // becomes exactly 12.5 and 0.0, the default when unset, becomes zero.
                cpp.setBuyPrice(new BigDecimal(buyPrice));
                cpp.setPayMethod(payMethod);
                // A parse failure is caught here so the rest of the conversion still runs.
                try {
                    // A new formatter is made on each call, so no instance is shared between
                    // threads. It uses the default locale and time zone, a 24-hour hour field and
                    // seconds.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The string must begin with text matching the pattern; parse ignores anything
                    // after the matched part. The parsed Date's milliseconds become a
                    // java.sql.Timestamp.
                    cpp.setValidStartTime(new Timestamp(df.parse(validStartTime).getTime()));
                } catch (ParseException e) {
                    // On a parse failure the stack trace is printed and the valid start time is
                    // simply not set; the method still returns the sync object.
                    e.printStackTrace();
                }
                // Copied after the try block, so it is set whether or not the start time parsed.
                cpp.setBuyAvailableTimes(buyAvailableTimes);

                // Always a new object; this bean is left unchanged.
                return cpp;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public int getChargeUserId() {
                return chargeUserId;
            }

            public void setChargeUserId(int chargeUserId) {
                this.chargeUserId = chargeUserId;
            }

            public long getCustomerUid() {
                return customerUid;
            }

            public void setCustomerUid(long customerUid) {
                this.customerUid = customerUid;
            }

            public int getPassProductId() {
                return passProductId;
            }

            public void setPassProductId(int passProductId) {
                this.passProductId = passProductId;
            }

            /**
             * Returns 0.0 when the boxed field is null, so callers never see null.
             */
            public double getPassProductUid() {
                return passProductUid == null ? 0d : passProductUid;
            }

            /**
             * The primitive argument is boxed on assignment, so after this call the field is
             * non-null.
             */
            public void setPassProductUid(double passProductUid) {
                this.passProductUid = passProductUid;
            }

            public int getAvailableTimes() {
                return availableTimes;
            }

            public void setAvailableTimes(int availableTimes) {
                this.availableTimes = availableTimes;
            }

            public String getBuyDate() {
                return buyDate;
            }

            public void setBuyDate(String buyDate) {
                this.buyDate = buyDate;
            }

            public String getPayMethod() {
                return payMethod;
            }

            public void setPayMethod(String payMethod) {
                this.payMethod = payMethod;
            }

            public int getPassProductCreateUserId() {
                return passProductCreateUserId;
            }

            public void setPassProductCreateUserId(int passProductCreateUserId) {
                this.passProductCreateUserId = passProductCreateUserId;
            }

            public long getCashierUId() {
                return cashierUId;
            }

            public void setCashierUId(long cashierUId) {
                this.cashierUId = cashierUId;
            }

            public int getEnable() {
                return enable;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public long getGuiderUid() {
                return guiderUid;
            }

            public void setGuiderUid(long guiderUid) {
                this.guiderUid = guiderUid;
            }

            /**
             * Returns the raw string; only the conversion method parses it.
             */
            public String getValidStartTime() {
                return validStartTime;
            }

            public void setValidStartTime(String validStartTime) {
                this.validStartTime = validStartTime;
            }

            public double getBuyPrice() {
                return buyPrice;
            }

            public void setBuyPrice(double buyPrice) {
                this.buyPrice = buyPrice;
            }

            public int getBuyAvailableTimes() {
                return buyAvailableTimes;
            }

            public void setBuyAvailableTimes(int buyAvailableTimes) {
                this.buyAvailableTimes = buyAvailableTimes;
            }

            public double getPassProductOrignPrice() {
                return passProductOrignPrice;
            }

            public void setPassProductOrignPrice(double passProductOrignPrice) {
                this.passProductOrignPrice = passProductOrignPrice;
            }

            public int getPassProductOrignAvaliableTimes() {
                return passProductOrignAvaliableTimes;
            }

            public void setPassProductOrignAvaliableTimes(int passProductOrignAvaliableTimes) {
                this.passProductOrignAvaliableTimes = passProductOrignAvaliableTimes;
            }

            public String getTxtUid() {
                return txtUid;
            }

            public void setTxtUid(String txtUid) {
                this.txtUid = txtUid;
            }

            /**
             * May be null after reading a parcel without a pass product; the conversion method
             * then throws.
             */
            public PassProductBean getPassProduct() {
                return passProduct;
            }

            public void setPassProduct(PassProductBean passProduct) {
                this.passProduct = passProduct;
            }

            public String getCustomerTxtUid() {
                return customerTxtUid;
            }

            public void setCustomerTxtUid(String customerTxtUid) {
                this.customerTxtUid = customerTxtUid;
            }

            public int getCurrentAvailableTimes() {
                return currentAvailableTimes;
            }

            public void setCurrentAvailableTimes(int currentAvailableTimes) {
                this.currentAvailableTimes = currentAvailableTimes;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            /**
             * A pass product definition with 24 fields, two of them nested beans: a promotion and
             * a product. The uid is read by the outer conversion method; the other fields are only
             * carried through the parcel.
             */
            public static class PassProductBean implements Parcelable {

                private int productId;
                private String productName;
                private String storeName;
                private String productTxtUid;
                /**
                 * Written with writeParcelable, so a null promotion round-trips as null.
                 */
                private PassProductPromotionBean passProductPromotion;
                private String txtUid;
                /**
                 * An int here, parcelled with writeInt; the reader must use readInt at this
                 * position.
                 */
                private int categoryUid;
                /**
                 * The product under this pass, of type ProductBeanX, written with writeParcelable.
                 */
                private ProductBeanX product;
                private int id;
                /**
                 * transfer2SyncCustomerPassProduct copies this value into the sync object.
                 */
                private long uid;
                private int userId;
                private String description;
                private long productUid;
                /**
                 * Times and price are stored as given; nothing here relates them to the customer
                 * pass's own counts.
                 */
                private int times;
                private double price;
                private int enable;
                private int createUserId;
                /**
                 * Int fields with type-like names, passed through without interpretation.
                 */
                private int timeLimitType;
                private int commissionType;
                private int showInEshop;
                private int usageLimitType;
                private int passProductType;
                private int showInRShop;
                private int sourceType;

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }

                public String getProductTxtUid() {
                    return productTxtUid;
                }

                public void setProductTxtUid(String productTxtUid) {
                    this.productTxtUid = productTxtUid;
                }

                public PassProductPromotionBean getPassProductPromotion() {
                    return passProductPromotion;
                }

                public void setPassProductPromotion(PassProductPromotionBean passProductPromotion) {
                    this.passProductPromotion = passProductPromotion;
                }

                public String getTxtUid() {
                    return txtUid;
                }

                public void setTxtUid(String txtUid) {
                    this.txtUid = txtUid;
                }

                public int getCategoryUid() {
                    return categoryUid;
                }

                public void setCategoryUid(int categoryUid) {
                    this.categoryUid = categoryUid;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.productId);
                    dest.writeString(this.productName);
                    dest.writeString(this.storeName);
                    dest.writeString(this.productTxtUid);
                    dest.writeParcelable(this.passProductPromotion, flags);
                    dest.writeString(this.txtUid);
                    dest.writeInt(this.categoryUid);
                    dest.writeParcelable(this.product, flags);
                    dest.writeInt(this.id);
                    dest.writeLong(this.uid);
                    dest.writeInt(this.userId);
                    dest.writeString(this.description);
                    dest.writeLong(this.productUid);
                    dest.writeInt(this.times);
                    dest.writeDouble(this.price);
                    dest.writeInt(this.enable);
                    dest.writeInt(this.createUserId);
                    dest.writeInt(this.timeLimitType);
                    dest.writeInt(this.commissionType);
                    dest.writeInt(this.showInEshop);
                    dest.writeInt(this.usageLimitType);
                    dest.writeInt(this.passProductType);
                    dest.writeInt(this.showInRShop);
                    dest.writeInt(this.sourceType);
                }

                /**
                 * Public no-argument constructor for building a pass product through setters.
                 */
                public PassProductBean() {
                }

                /**
                 * Reads the 24 fields in the same order, loading both nested beans with their own
                 * class loaders.
                 */
                protected PassProductBean(Parcel in) {
                    this.productId = in.readInt();
                    this.productName = in.readString();
                    this.storeName = in.readString();
                    this.productTxtUid = in.readString();
                    this.passProductPromotion = in.readParcelable(PassProductPromotionBean.class.getClassLoader());
                    this.txtUid = in.readString();
                    this.categoryUid = in.readInt();
                    this.product = in.readParcelable(ProductBeanX.class.getClassLoader());
                    this.id = in.readInt();
                    this.uid = in.readLong();
                    this.userId = in.readInt();
                    this.description = in.readString();
                    this.productUid = in.readLong();
                    this.times = in.readInt();
                    this.price = in.readDouble();
                    this.enable = in.readInt();
                    this.createUserId = in.readInt();
                    this.timeLimitType = in.readInt();
                    this.commissionType = in.readInt();
                    this.showInEshop = in.readInt();
                    this.usageLimitType = in.readInt();
                    this.passProductType = in.readInt();
                    this.showInRShop = in.readInt();
                    this.sourceType = in.readInt();
                }

                /**
                 * Used by readParcelable when a customer pass's nested pass product is rebuilt.
                 */
                public static final Creator<PassProductBean> CREATOR = new Creator<PassProductBean>() {
                    @Override
                    public PassProductBean createFromParcel(Parcel source) {
                        return new PassProductBean(source);
                    }

                    @Override
                    public PassProductBean[] newArray(int size) {
                        return new PassProductBean[size];
                    }
                };

                /**
                 * May be null when no product was parcelled.
                 */
                public ProductBeanX getProduct() {
                    return product;
                }

                public void setProduct(ProductBeanX product) {
                    this.product = product;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * The uid the conversion method copies into the sync entity.
                 */
                public long getUid() {
                    return uid;
                }

                public void setUid(long uid) {
                    this.uid = uid;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public long getProductUid() {
                    return productUid;
                }

                public void setProductUid(long productUid) {
                    this.productUid = productUid;
                }

                public int getTimes() {
                    return times;
                }

                public void setTimes(int times) {
                    this.times = times;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getEnable() {
                    return enable;
                }

                public void setEnable(int enable) {
                    this.enable = enable;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public int getTimeLimitType() {
                    return timeLimitType;
                }

                public void setTimeLimitType(int timeLimitType) {
                    this.timeLimitType = timeLimitType;
                }

                public int getCommissionType() {
                    return commissionType;
                }

                public void setCommissionType(int commissionType) {
                    this.commissionType = commissionType;
                }

                public int getShowInEshop() {
                    return showInEshop;
                }

                public void setShowInEshop(int showInEshop) {
                    this.showInEshop = showInEshop;
                }

                public int getUsageLimitType() {
                    return usageLimitType;
                }

                public void setUsageLimitType(int usageLimitType) {
                    this.usageLimitType = usageLimitType;
                }

                public int getPassProductType() {
                    return passProductType;
                }

                public void setPassProductType(int passProductType) {
                    this.passProductType = passProductType;
                }

                public int getShowInRShop() {
                    return showInRShop;
                }

                public void setShowInRShop(int showInRShop) {
                    this.showInRShop = showInRShop;
                }

                public int getSourceType() {
                    return sourceType;
                }

                public void setSourceType(int sourceType) {
                    this.sourceType = sourceType;
                }

                /**
                 * A product record with the same 34-value parcel layout as ProductBean, reached
                 * through a pass product. Its nested category and option use the X classes, so a
                 * parcel holding a ProductBean cannot be read into this field.
                 */
                public static class ProductBeanX implements Parcelable {
                    /**
                     * Both nested beans are written with writeParcelable and may be null.
                     */
                    private CategoryBeanX category;
                    private ProductoptionBeanX productoption;
                    private int categoryShowId;
                    private int parentHas;
                    private double updateStock;
                    private boolean isOutOfStock;
                    private boolean isCurrentPrice;
                    private boolean disableEntireDiscount;
                    private boolean isPrior;
                    private int enableBatch;
                    private int hideFromClient;
                    private int specNum;
                    private boolean isEnableVirtualStock;
                    private boolean ignoreStock;
                    private int dataIndex;
                    /**
                     * Carried as a byte beside the primitive sellPrice, as in ProductBean.
                     */
                    private boolean sellPriceIsNull;

                    private int id;
                    private long uid;
                    private long categoryUid;
                    private long supplierUid;
                    private int userId;
                    private String name;
                    private String barcode;
                    private double buyPrice;
                    private double sellPrice;
                    private double stock;
                    private double sellPrice2;
                    private double customerPrice;
                    private int isCustomerDiscount;
                    private int enable;
                    private String createdDatetime;
                    private String updatedDatetime;
                    private int isCaseProduct;
                    private int noStock;

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(this.category, flags);
                        dest.writeParcelable(this.productoption, flags);
                        dest.writeInt(this.categoryShowId);
                        dest.writeInt(this.parentHas);
                        dest.writeDouble(this.updateStock);
                        dest.writeByte(this.isOutOfStock ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.isCurrentPrice ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.disableEntireDiscount ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.isPrior ? (byte) 1 : (byte) 0);
                        dest.writeInt(this.enableBatch);
                        dest.writeInt(this.hideFromClient);
                        dest.writeInt(this.specNum);
                        dest.writeByte(this.isEnableVirtualStock ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.ignoreStock ? (byte) 1 : (byte) 0);
                        dest.writeInt(this.dataIndex);
                        // The last value of the first block; id starts the second block next.
                        dest.writeByte(this.sellPriceIsNull ? (byte) 1 : (byte) 0);
                        dest.writeInt(this.id);
                        dest.writeLong(this.uid);
                        dest.writeLong(this.categoryUid);
                        dest.writeLong(this.supplierUid);
                        dest.writeInt(this.userId);
                        dest.writeString(this.name);
                        dest.writeString(this.barcode);
                        dest.writeDouble(this.buyPrice);
                        dest.writeDouble(this.sellPrice);
                        dest.writeDouble(this.stock);
                        dest.writeDouble(this.sellPrice2);
                        dest.writeDouble(this.customerPrice);
                        dest.writeInt(this.isCustomerDiscount);
                        dest.writeInt(this.enable);
                        dest.writeString(this.createdDatetime);
                        dest.writeString(this.updatedDatetime);
                        dest.writeInt(this.isCaseProduct);
                        dest.writeInt(this.noStock);
                    }

                    /**
                     * Public no-argument constructor for building the product through setters.
                     */
                    public ProductBeanX() {
                    }

                    /**
                     * Mirrors writeToParcel value for value; reading any field with the wrong type
                     * shifts everything after it.
                     */
                    protected ProductBeanX(Parcel in) {
                        this.category = in.readParcelable(CategoryBeanX.class.getClassLoader());
                        this.productoption = in.readParcelable(ProductoptionBeanX.class.getClassLoader());
                        this.categoryShowId = in.readInt();
                        this.parentHas = in.readInt();
                        this.updateStock = in.readDouble();
                        this.isOutOfStock = in.readByte() != 0;
                        this.isCurrentPrice = in.readByte() != 0;
                        this.disableEntireDiscount = in.readByte() != 0;
                        this.isPrior = in.readByte() != 0;
                        this.enableBatch = in.readInt();
                        this.hideFromClient = in.readInt();
                        this.specNum = in.readInt();
                        this.isEnableVirtualStock = in.readByte() != 0;
                        this.ignoreStock = in.readByte() != 0;
                        this.dataIndex = in.readInt();
                        this.sellPriceIsNull = in.readByte() != 0;
                        this.id = in.readInt();
                        this.uid = in.readLong();
                        this.categoryUid = in.readLong();
                        this.supplierUid = in.readLong();
                        this.userId = in.readInt();
                        this.name = in.readString();
                        this.barcode = in.readString();
                        this.buyPrice = in.readDouble();
                        this.sellPrice = in.readDouble();
                        this.stock = in.readDouble();
                        this.sellPrice2 = in.readDouble();
                        this.customerPrice = in.readDouble();
                        this.isCustomerDiscount = in.readInt();
                        this.enable = in.readInt();
                        this.createdDatetime = in.readString();
                        this.updatedDatetime = in.readString();
                        this.isCaseProduct = in.readInt();
                        this.noStock = in.readInt();
                    }

                    /**
                     * Used by readParcelable when a pass product's product is rebuilt.
                     */
                    public static final Creator<ProductBeanX> CREATOR = new Creator<ProductBeanX>() {
                        @Override
                        public ProductBeanX createFromParcel(Parcel source) {
                            return new ProductBeanX(source);
                        }

                        @Override
                        public ProductBeanX[] newArray(int size) {
                            return new ProductBeanX[size];
                        }
                    };

                    /**
                     * May be null when the parcel held no category.
                     */
                    public CategoryBeanX getCategory() {
                        return category;
                    }

                    public void setCategory(CategoryBeanX category) {
                        this.category = category;
                    }

                    public ProductoptionBeanX getProductoption() {
                        return productoption;
                    }

                    public void setProductoption(ProductoptionBeanX productoption) {
                        this.productoption = productoption;
                    }

                    public int getCategoryShowId() {
                        return categoryShowId;
                    }

                    public void setCategoryShowId(int categoryShowId) {
                        this.categoryShowId = categoryShowId;
                    }

                    public int getParentHas() {
                        return parentHas;
                    }

                    public void setParentHas(int parentHas) {
                        this.parentHas = parentHas;
                    }

                    public double getUpdateStock() {
                        return updateStock;
                    }

                    public void setUpdateStock(double updateStock) {
                        this.updateStock = updateStock;
                    }

                    public boolean isIsOutOfStock() {
                        return isOutOfStock;
                    }

                    public void setIsOutOfStock(boolean isOutOfStock) {
                        this.isOutOfStock = isOutOfStock;
                    }

                    public boolean isIsCurrentPrice() {
                        return isCurrentPrice;
                    }

                    public void setIsCurrentPrice(boolean isCurrentPrice) {
                        this.isCurrentPrice = isCurrentPrice;
                    }

                    public boolean isDisableEntireDiscount() {
                        return disableEntireDiscount;
                    }

                    public void setDisableEntireDiscount(boolean disableEntireDiscount) {
                        this.disableEntireDiscount = disableEntireDiscount;
                    }

                    public boolean isIsPrior() {
                        return isPrior;
                    }

                    public void setIsPrior(boolean isPrior) {
                        this.isPrior = isPrior;
                    }

                    public int getEnableBatch() {
                        return enableBatch;
                    }

                    public void setEnableBatch(int enableBatch) {
                        this.enableBatch = enableBatch;
                    }

                    public int getHideFromClient() {
                        return hideFromClient;
                    }

                    public void setHideFromClient(int hideFromClient) {
                        this.hideFromClient = hideFromClient;
                    }

                    public int getSpecNum() {
                        return specNum;
                    }

                    public void setSpecNum(int specNum) {
                        this.specNum = specNum;
                    }

                    public boolean isIsEnableVirtualStock() {
                        return isEnableVirtualStock;
                    }

                    public void setIsEnableVirtualStock(boolean isEnableVirtualStock) {
                        this.isEnableVirtualStock = isEnableVirtualStock;
                    }

                    public boolean isIgnoreStock() {
                        return ignoreStock;
                    }

                    public void setIgnoreStock(boolean ignoreStock) {
                        this.ignoreStock = ignoreStock;
                    }

                    public int getDataIndex() {
                        return dataIndex;
                    }

                    public void setDataIndex(int dataIndex) {
                        this.dataIndex = dataIndex;
                    }

                    public boolean isSellPriceIsNull() {
                        return sellPriceIsNull;
                    }

                    public void setSellPriceIsNull(boolean sellPriceIsNull) {
                        this.sellPriceIsNull = sellPriceIsNull;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public long getUid() {
                        return uid;
                    }

                    public void setUid(long uid) {
                        this.uid = uid;
                    }

                    public long getCategoryUid() {
                        return categoryUid;
                    }

                    public void setCategoryUid(long categoryUid) {
                        this.categoryUid = categoryUid;
                    }

                    public long getSupplierUid() {
                        return supplierUid;
                    }

                    public void setSupplierUid(long supplierUid) {
                        this.supplierUid = supplierUid;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public void setUserId(int userId) {
                        this.userId = userId;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getBarcode() {
                        return barcode;
                    }

                    public void setBarcode(String barcode) {
                        this.barcode = barcode;
                    }

                    public double getBuyPrice() {
                        return buyPrice;
                    }

                    public void setBuyPrice(double buyPrice) {
                        this.buyPrice = buyPrice;
                    }

                    /**
                     * Returns 0.0 when the price was never set.
                     */
                    public double getSellPrice() {
                        return sellPrice;
                    }

                    public void setSellPrice(double sellPrice) {
                        this.sellPrice = sellPrice;
                    }

                    public double getStock() {
                        return stock;
                    }

                    public void setStock(double stock) {
                        this.stock = stock;
                    }

                    public double getSellPrice2() {
                        return sellPrice2;
                    }

                    public void setSellPrice2(double sellPrice2) {
                        this.sellPrice2 = sellPrice2;
                    }

                    public double getCustomerPrice() {
                        return customerPrice;
                    }

                    public void setCustomerPrice(double customerPrice) {
                        this.customerPrice = customerPrice;
                    }

                    public int getIsCustomerDiscount() {
                        return isCustomerDiscount;
                    }

                    public void setIsCustomerDiscount(int isCustomerDiscount) {
                        this.isCustomerDiscount = isCustomerDiscount;
                    }

                    public int getEnable() {
                        return enable;
                    }

                    public void setEnable(int enable) {
                        this.enable = enable;
                    }

                    public String getCreatedDatetime() {
                        return createdDatetime;
                    }

                    public void setCreatedDatetime(String createdDatetime) {
                        this.createdDatetime = createdDatetime;
                    }

                    public String getUpdatedDatetime() {
                        return updatedDatetime;
                    }

                    public void setUpdatedDatetime(String updatedDatetime) {
                        this.updatedDatetime = updatedDatetime;
                    }

                    public int getIsCaseProduct() {
                        return isCaseProduct;
                    }

                    public void setIsCaseProduct(int isCaseProduct) {
                        this.isCaseProduct = isCaseProduct;
                    }

                    public int getNoStock() {
                        return noStock;
                    }

                    public void setNoStock(int noStock) {
                        this.noStock = noStock;
                    }

                    /**
                     * A category with the same nine-field layout as CategoryBean, used under
                     * ProductBeanX.
                     */
                    public static class CategoryBeanX implements Parcelable {

                        private int id;
                        private int userId;
                        private long uid;
                        private long parentUid;
                        private String name;
                        private int enable;
                        private String createdDatetime;
                        private String updatedDatetime;
                        private int categoryType;

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeInt(this.id);
                            dest.writeInt(this.userId);
                            dest.writeLong(this.uid);
                            dest.writeLong(this.parentUid);
                            dest.writeString(this.name);
                            dest.writeInt(this.enable);
                            dest.writeString(this.createdDatetime);
                            dest.writeString(this.updatedDatetime);
                            dest.writeInt(this.categoryType);
                        }

                        /**
                         * Lets callers build a category through setters.
                         */
                        public CategoryBeanX() {
                        }

                        /**
                         * Reads the nine fields back in write order.
                         */
                        protected CategoryBeanX(Parcel in) {
                            this.id = in.readInt();
                            this.userId = in.readInt();
                            this.uid = in.readLong();
                            this.parentUid = in.readLong();
                            this.name = in.readString();
                            this.enable = in.readInt();
                            this.createdDatetime = in.readString();
                            this.updatedDatetime = in.readString();
                            this.categoryType = in.readInt();
                        }

                        /**
                         * Used by readParcelable when a ProductBeanX category is rebuilt.
                         */
                        public static final Creator<CategoryBeanX> CREATOR = new Creator<CategoryBeanX>() {
                            @Override
                            public CategoryBeanX createFromParcel(Parcel source) {
                                return new CategoryBeanX(source);
                            }

                            @Override
                            public CategoryBeanX[] newArray(int size) {
                                return new CategoryBeanX[size];
                            }
                        };

                        public int getId() {
                            return id;
                        }

                        public void setId(int id) {
                            this.id = id;
                        }

                        public int getUserId() {
                            return userId;
                        }

                        public void setUserId(int userId) {
                            this.userId = userId;
                        }

                        public long getUid() {
                            return uid;
                        }

                        public void setUid(long uid) {
                            this.uid = uid;
                        }

                        public long getParentUid() {
                            return parentUid;
                        }

                        public void setParentUid(long parentUid) {
                            this.parentUid = parentUid;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public int getEnable() {
                            return enable;
                        }

                        public void setEnable(int enable) {
                            this.enable = enable;
                        }

                        public String getCreatedDatetime() {
                            return createdDatetime;
                        }

                        public void setCreatedDatetime(String createdDatetime) {
                            this.createdDatetime = createdDatetime;
                        }

                        public String getUpdatedDatetime() {
                            return updatedDatetime;
                        }

                        public void setUpdatedDatetime(String updatedDatetime) {
                            this.updatedDatetime = updatedDatetime;
                        }

                        public int getCategoryType() {
                            return categoryType;
                        }

                        public void setCategoryType(int categoryType) {
                            this.categoryType = categoryType;
                        }
                    }

                    /**
                     * An option with the same four fields as ProductoptionBean. Here the accessors
                     * come before the Parcelable members; declaration order in the source does not
                     * matter, only the order of writes and reads does.
                     */
                    public static class ProductoptionBeanX implements Parcelable {

                        private int id;
                        private int userId;
                        private boolean hideFromEShop;
                        private long productUid;

                        public int getId() {
                            return id;
                        }

                        public void setId(int id) {
                            this.id = id;
                        }

                        public int getUserId() {
                            return userId;
                        }

                        public void setUserId(int userId) {
                            this.userId = userId;
                        }

                        /**
                         * The boolean that travels as a single byte.
                         */
                        public boolean isHideFromEShop() {
                            return hideFromEShop;
                        }

                        public void setHideFromEShop(boolean hideFromEShop) {
                            this.hideFromEShop = hideFromEShop;
                        }

                        public long getProductUid() {
                            return productUid;
                        }

                        public void setProductUid(long productUid) {
                            this.productUid = productUid;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeInt(this.id);
                            dest.writeInt(this.userId);
                            dest.writeByte(this.hideFromEShop ? (byte) 1 : (byte) 0);
                            dest.writeLong(this.productUid);
                        }

                        /**
                         * Lets callers build an option through setters.
                         */
                        public ProductoptionBeanX() {
                        }

                        /**
                         * Reads the same four values; any nonzero byte gives true.
                         */
                        protected ProductoptionBeanX(Parcel in) {
                            this.id = in.readInt();
                            this.userId = in.readInt();
                            this.hideFromEShop = in.readByte() != 0;
                            this.productUid = in.readLong();
                        }

                        /**
                         * Used by readParcelable when a ProductBeanX option is rebuilt.
                         */
                        public static final Creator<ProductoptionBeanX> CREATOR = new Creator<ProductoptionBeanX>() {
                            @Override
                            public ProductoptionBeanX createFromParcel(Parcel source) {
                                return new ProductoptionBeanX(source);
                            }

                            @Override
                            public ProductoptionBeanX[] newArray(int size) {
                                return new ProductoptionBeanX[size];
                            }
                        };
                    }
                }

                /**
                 * A promotion link with eight fields: five ints and three longs, parcelled in
                 * declaration order.
                 */
                public static class PassProductPromotionBean implements Parcelable {

                    private int passProductId;
                    private int id;
                    private long uid;
                    private int userId;
                    /**
                     * Both product keys are longs, unlike the Double passProductUid on the
                     * customer pass bean.
                     */
                    private long passProductUid;
                    private long productUid;
                    private int enable;
                    private int createUserId;

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(this.passProductId);
                        dest.writeInt(this.id);
                        dest.writeLong(this.uid);
                        dest.writeInt(this.userId);
                        dest.writeLong(this.passProductUid);
                        dest.writeLong(this.productUid);
                        dest.writeInt(this.enable);
                        dest.writeInt(this.createUserId);
                    }

                    /**
                     * Lets callers build a promotion through setters.
                     */
                    public PassProductPromotionBean() {
                    }

                    /**
                     * Reads the eight fields in the order they were written.
                     */
                    protected PassProductPromotionBean(Parcel in) {
                        this.passProductId = in.readInt();
                        this.id = in.readInt();
                        this.uid = in.readLong();
                        this.userId = in.readInt();
                        this.passProductUid = in.readLong();
                        this.productUid = in.readLong();
                        this.enable = in.readInt();
                        this.createUserId = in.readInt();
                    }

                    /**
                     * Used by readParcelable when a pass product's promotion is rebuilt.
                     */
                    public static final Creator<PassProductPromotionBean> CREATOR = new Creator<PassProductPromotionBean>() {
                        @Override
                        public PassProductPromotionBean createFromParcel(Parcel source) {
                            return new PassProductPromotionBean(source);
                        }

                        @Override
                        public PassProductPromotionBean[] newArray(int size) {
                            return new PassProductPromotionBean[size];
                        }
                    };

                    public int getPassProductId() {
                        return passProductId;
                    }

                    public void setPassProductId(int passProductId) {
                        this.passProductId = passProductId;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public long getUid() {
                        return uid;
                    }

                    public void setUid(long uid) {
                        this.uid = uid;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public void setUserId(int userId) {
                        this.userId = userId;
                    }

                    /**
                     * Returns the long key as stored; it is not checked against the owning pass
                     * product's uid.
                     */
                    public long getPassProductUid() {
                        return passProductUid;
                    }

                    public void setPassProductUid(long passProductUid) {
                        this.passProductUid = passProductUid;
                    }

                    public long getProductUid() {
                        return productUid;
                    }

                    public void setProductUid(long productUid) {
                        this.productUid = productUid;
                    }

                    public int getEnable() {
                        return enable;
                    }

                    public void setEnable(int enable) {
                        this.enable = enable;
                    }

                    public int getCreateUserId() {
                        return createUserId;
                    }

                    public void setCreateUserId(int createUserId) {
                        this.createUserId = createUserId;
                    }
                }
            }
        }
    }
}

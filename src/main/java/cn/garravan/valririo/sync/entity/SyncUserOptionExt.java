/*
 * Holds an id, a userId and further option values: printer template texts in several widths, the
 * selected template numbers for two of the template groups, and two balance wipe settings. Each
 * getter returns its field and each setter stores its argument unchanged, with no validation,
 * derived value or order of calls to respect. Unlike SyncUserOption it does not implement
 * Cloneable and keeps userId as a primitive int.
 */
package cn.garravan.valririo.sync.entity;

public class SyncUserOptionExt extends Entity {
    /**
     * id is boxed and starts null, while userId is a primitive starting at 0, so a userId that was
     * never set reads as 0, not null.
     */
    private  Integer id ;
    private  int   userId  ;

    /**
     * Each template group keeps its texts as nullable Strings; pre-ticket has a base and an 80
     * variant, delivery, reserve and allocation add a 110 variant, and only pre-ticket and
     * delivery have a selected-number field.
     */
    private  Integer  selectedPreTicketPrinterTemplate ;
    private   String      preTicketPrinterTemplate ;
    private   String      preTicketPrinterTemplate80 ;

    private   Integer  selectedDeliveryPrinterTemplate ;
    private   String      deliveryPrinterTemplate ;
    private   String      deliveryPrinterTemplate80 ;
    private    String   deliveryPrinterTemplate110  ;

    private    String   reservePrinterTemplate  ;
    private    String   reservePrinterTemplate80      ;
    private    String    reservePrinterTemplate110  ;

    private    String    allocationPrinterTemplate  ;
    private    String     allocationPrinterTemplate80  ;
    private    String   allocationPrinterTemplate110  ;

    /**
     * manualBalanceWipeMode is a String stored verbatim, unlike the int balanceWipeMode in
     * SyncUserOption; this class does not parse it.
     */
    private String manualBalanceWipeMode;
    /**
     * balanceWipeHalveMode is a primitive int and reads 0 when never set.
     */
    private int balanceWipeHalveMode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The parameter is a primitive int, so passing a null Integer unboxes at the call site and
     * throws NullPointerException before this method runs.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getSelectedPreTicketPrinterTemplate() {
        return selectedPreTicketPrinterTemplate;
    }

    public void setSelectedPreTicketPrinterTemplate(Integer selectedPreTicketPrinterTemplate) {
        this.selectedPreTicketPrinterTemplate = selectedPreTicketPrinterTemplate;
    }

    public String getPreTicketPrinterTemplate() {
        return preTicketPrinterTemplate;
    }

    public void setPreTicketPrinterTemplate(String preTicketPrinterTemplate) {
        this.preTicketPrinterTemplate = preTicketPrinterTemplate;
    }

    public String getPreTicketPrinterTemplate80() {
        return preTicketPrinterTemplate80;
    }

    public void setPreTicketPrinterTemplate80(String preTicketPrinterTemplate80) {
        this.preTicketPrinterTemplate80 = preTicketPrinterTemplate80;
    }

    public Integer getSelectedDeliveryPrinterTemplate() {
        return selectedDeliveryPrinterTemplate;
    }

    public void setSelectedDeliveryPrinterTemplate(Integer selectedDeliveryPrinterTemplate) {
        this.selectedDeliveryPrinterTemplate = selectedDeliveryPrinterTemplate;
    }

    public String getDeliveryPrinterTemplate() {
        return deliveryPrinterTemplate;
    }

    public void setDeliveryPrinterTemplate(String deliveryPrinterTemplate) {
        this.deliveryPrinterTemplate = deliveryPrinterTemplate;
    }

    public String getDeliveryPrinterTemplate80() {
        return deliveryPrinterTemplate80;
    }

    public void setDeliveryPrinterTemplate80(String deliveryPrinterTemplate80) {
        this.deliveryPrinterTemplate80 = deliveryPrinterTemplate80;
    }

    public String getDeliveryPrinterTemplate110() {
        return deliveryPrinterTemplate110;
    }

    public void setDeliveryPrinterTemplate110(String deliveryPrinterTemplate110) {
        this.deliveryPrinterTemplate110 = deliveryPrinterTemplate110;
    }

    public String getReservePrinterTemplate() {
        return reservePrinterTemplate;
    }

    public void setReservePrinterTemplate(String reservePrinterTemplate) {
        this.reservePrinterTemplate = reservePrinterTemplate;
    }

    public String getReservePrinterTemplate80() {
        return reservePrinterTemplate80;
    }

    public void setReservePrinterTemplate80(String reservePrinterTemplate80) {
        this.reservePrinterTemplate80 = reservePrinterTemplate80;
    }

    public String getReservePrinterTemplate110() {
        return reservePrinterTemplate110;
    }

    public void setReservePrinterTemplate110(String reservePrinterTemplate110) {
        this.reservePrinterTemplate110 = reservePrinterTemplate110;
    }

    public String getAllocationPrinterTemplate() {
        return allocationPrinterTemplate;
    }

    public void setAllocationPrinterTemplate(String allocationPrinterTemplate) {
        this.allocationPrinterTemplate = allocationPrinterTemplate;
    }

    public String getAllocationPrinterTemplate80() {
        return allocationPrinterTemplate80;
    }

    public void setAllocationPrinterTemplate80(String allocationPrinterTemplate80) {
        this.allocationPrinterTemplate80 = allocationPrinterTemplate80;
    }

    public String getAllocationPrinterTemplate110() {
        return allocationPrinterTemplate110;
    }

    public void setAllocationPrinterTemplate110(String allocationPrinterTemplate110) {
        this.allocationPrinterTemplate110 = allocationPrinterTemplate110;
    }

    public String getManualBalanceWipeMode() {
        return manualBalanceWipeMode;
    }

    public void setManualBalanceWipeMode(String manualBalanceWipeMode) {
        this.manualBalanceWipeMode = manualBalanceWipeMode;
    }

    public int getBalanceWipeHalveMode() {
        return balanceWipeHalveMode;
    }

    public void setBalanceWipeHalveMode(int balanceWipeHalveMode) {
        this.balanceWipeHalveMode = balanceWipeHalveMode;
    }
}

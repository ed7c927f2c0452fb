/*
 * Describes one print job in three parts: a header with names, memo text, date, a flag and the
 * pending items; a body with the ticket order, ticket items, payments, a title and show flags; and
 * an operation part with cashier, customer and service details. Callers build each part with
 * setters and attach it through setHeader, setBody and setOperation. Most fields are only written
 * here; only the body's ticket data and the header's item list have getters.
 */
package cn.valririo.www.order;

import cn.valririo.www.ticket.TicketItem;
import cn.valririo.www.ticket.TicketOrder;
import cn.valririo.www.ticket.TicketPayment;

import java.math.BigDecimal;
import java.util.List;

public class PrintData {
    /**
     * All three parts are null until set.
     */
    private PrintHeader header;
    private PrintBody body;
    private PrintOperation operation;

    public PrintData() {
    }

    public void setHeader(PrintHeader header) {
        this.header = header;
    }

    public void setBody(PrintBody body) {
        this.body = body;
    }

    public void setOperation(PrintOperation operation) {
        this.operation = operation;
    }

    /**
     * Operation details for the job; serviceCount starts at 0 and serviceFee at null until set.
     */
    public static class PrintOperation {
        private long cashierUid;
        private int serviceCount;
        private long customerUid;
        private BigDecimal serviceFee;
        private String operationRemark;
        private String orderOperationName;

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public void setCashierUid(long cashierUid) {
            this.cashierUid = cashierUid;
        }

        public void setCustomerUid(long customerUid) {
            this.customerUid = customerUid;
        }

        public void setServiceFee(BigDecimal serviceFee) {
            this.serviceFee = serviceFee;
        }

        public void setOperationRemark(String operationRemark) {
            this.operationRemark = operationRemark;
        }

        public void setOrderOperationName(String orderOperationName) {
            this.orderOperationName = orderOperationName;
        }
    }

    /**
     * printOperation holds the TicketOrder and printItems the TicketPayment list, while Items
     * holds the TicketItem lines.
     */
    public static class PrintBody {
        private TicketOrder printOperation;
        private List<TicketItem> Items;
        private List<TicketPayment> printItems;
        private String Title;
        /**
         * showTotal and showDetail default to false, so both stay off unless set.
         */
        private boolean showTotal;
        private boolean showDetail;

        /**
         * Returns the stored reference, not a copy, as do the list getters.
         */
        public TicketOrder getPrintOperation() {
            return printOperation;
        }

        public void setPrintOperation(TicketOrder printOperation) {
            this.printOperation = printOperation;
        }

        public List<TicketItem> getItems() {
            return Items;
        }

        public void setItems(List<TicketItem> items) {
            Items = items;
        }

        public List<TicketPayment> getPrintItems() {
            return printItems;
        }

        public void setPrintItems(List<TicketPayment> printItems) {
            this.printItems = printItems;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public void setShowTotal(boolean showTotal) {
            this.showTotal = showTotal;
        }

        public void setShowDetail(boolean showDetail) {
            this.showDetail = showDetail;
        }
    }

    public static class PrintHeader {
        private String cashierName;
        private String guiderMemo;
        private String customerMemo;
        private String guiderName;
        private String dateTime;
        private int Flag;
        /**
         * Starts true and has no setter in this class, so a header built through these setters
         * carries true.
         */
        private boolean printEnabled = true;
        private List<PendingOrderItem> productItems;
        /**
         * itemCount is set separately from productItems, so nothing here keeps it equal to the
         * list size.
         */
        private int itemCount;
        private String orderOperationName;

        public void setGuiderMemo(String guiderMemo) {
            this.guiderMemo = guiderMemo;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public void setCustomerMemo(String customerMemo) {
            this.customerMemo = customerMemo;
        }

        public void setGuiderName(String guiderName) {
            this.guiderName = guiderName;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setFlag(int flag) {
            Flag = flag;
        }

        /**
         * Returns the stored list; changes made through it change the header's items.
         */
        public List<PendingOrderItem> getProductItems() {
            return productItems;
        }

        public void setProductItems(List<PendingOrderItem> productItems) {
            this.productItems = productItems;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setOrderOperationName(String orderOperationName) {
            this.orderOperationName = orderOperationName;
        }
    }
}

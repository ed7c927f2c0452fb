package cn.valririo.www.vo.weebo;

import java.io.Serializable;

/**
 * Getters only, and every field is a String, so transaction_amount and date_time must be parsed by
 * the caller, and any field may be null.
 */
public class SaleResponse implements Serializable {
    private String approval_code;
    private String batch_number;
    private String card_label;
    /**
     * card_number and expiry_date are returned unchanged, since no masking happens in this class.
     */
    private String card_number;
    private String date_time;
    private String expiry_date;
    private String invoice_number;
    private String merchant_id;
    private String retrieval_reference_number;
    private String terminal_id;
    private String transaction_amount;
    private String transaction_type;

    public String getApproval_code() {
        return approval_code;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public String getCard_label() {
        return card_label;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getRetrieval_reference_number() {
        return retrieval_reference_number;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public String getTransaction_type() {
        return transaction_type;
    }
}

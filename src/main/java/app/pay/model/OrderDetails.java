/*
 * Holds an order's number, product name and currency, each null until its setter stores a value.
 */
package app.pay.model;

public class OrderDetails {
    /**
     * The setters do no checks, so the getters return whatever was last set, including null or
     * empty strings.
     */
    private String orderNo;
    private String productName;
    private String currency;


    public OrderDetails() {
    }

    public String getProductName() {
        return productName;
    }

    public void setQuantity(int quantity) {
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setNote(String note) {
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

// Stands in for datatransport's ProductData (com.google.android.datatransport.ProductData, not in the served
// transport-api 2.2.1): the product id an event is logged for, compared by value.
package app.transport;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProductData)) {
            return false;
        }
        ProductData that = (ProductData) o;
        return productId == null ? that.productId == null : productId.equals(that.productId);
    }

    @Override
    public int hashCode() {
        return (productId == null ? 0 : productId.hashCode()) ^ 1000003;
    }

    @Override
    public String toString() {
        return "ProductData{productId=" + productId + "}";
    }
}

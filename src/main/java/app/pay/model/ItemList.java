/*
 * Holds a list of priced line items, each with a title, description, unit and price, read and
 * written through plain getters and setters.
 */
package app.pay.model;

import java.util.List;

public class ItemList {

    /**
     * Not initialized, so getItems returns null until setItems is called, and setItems keeps the
     * given list reference rather than a copy.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item {
        private String title;
        private String description;
        private String unit;
        /**
         * Boxed Long, so an item whose price was never set reports null instead of zero.
         */
        private Long price;

        public Item() {
        }


        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSubtitle(String subtitle) {
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUnit() {
            return unit;
        }


    }

}

/*
 * Serializable holder for a list of Item values. Its equality, hash code and text form depend on
 * that list alone.
 */
package com.norvotra.hrs.commons.webservice;

import java.io.Serializable;
import java.util.List;

class ItemsData implements Serializable {
    private List<Item> Item;

    public ItemsData() {
    }

    public List<Item> getItem() {
        return this.Item;
    }

    public void setItem(final List<Item> Item) {
        this.Item = Item;
    }

    /**
     * Equal only when the other object is an ItemsData, its canEqual accepts this one, and the two
     * lists are equal or both null.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ItemsData)) {
            return false;
        } else {
            ItemsData other = (ItemsData)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$Item = this.getItem();
                Object other$Item = other.getItem();
                if (this$Item == null) {
                    if (other$Item != null) {
                        return false;
                    }
                } else if (!this$Item.equals(other$Item)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ItemsData;
    }

    /**
     * Computes 1 * 59 plus the list's hash, or plus 43 when the list is null, so a holder with no
     * list hashes to 102.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $Item = this.getItem();
        result = result * 59 + ($Item == null ? 43 : $Item.hashCode());
        return result;
    }

    public String toString() {
        return "ItemsData(Item=" + this.getItem() + ")";
    }
}

package com.bralerix.model.app;

import java.util.List;

/** One section of a store page: its title and key, its entries and the layout type it shows in. */
public class LayoutItem {
    public String title;
    public String key;
    public List<Item> items;
    public int type;
}

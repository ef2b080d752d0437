package com.bralerix.model.app;

import java.util.List;

/** The sections of a store page, in page order. */
public class LayoutList {
    public List<LayoutItem> layoutList;
}

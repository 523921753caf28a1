package com.tordalia.app.adapter;

/** ServiceShopActivity only declares a field of this type; nothing builds one. */
public class ShopGridAdapter {
}

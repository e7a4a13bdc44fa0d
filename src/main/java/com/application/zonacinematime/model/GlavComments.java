/*
 * Groups Comment items under one title as an expandable group for the expandablerecyclerview
 * adapter.
 */
package com.application.zonacinematime.model;

import android.annotation.SuppressLint;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

@SuppressLint("ParcelCreator")
public class GlavComments extends ExpandableGroup<Comment> {

    public GlavComments(String title, List<Comment> items) {
        super(title, items);
    }
}

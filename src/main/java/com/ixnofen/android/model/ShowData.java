package com.ixnofen.android.model;

/**
 * Declares no fields or methods, so it carries no data.
 */
public class ShowData {
}

package com.alvotia.danman.model;

/**
 * 专题. Only referenced as a field type; no member is read.
 */
public class SpecialModel {
}

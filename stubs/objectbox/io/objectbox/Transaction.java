package io.objectbox;

/** Stand-in for ObjectBox's Transaction (see BoxStore): the in-memory store has none; only the generated cursors name it. */
public class Transaction {
}

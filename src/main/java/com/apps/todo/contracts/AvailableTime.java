/*
 * Fixed list of 48 half-hour times of day, 12 AM through 11:30 PM, each carrying a display label
 * that toString returns in place of the constant name.
 */
package com.apps.todo.contracts;

import java.io.Serializable;

public enum AvailableTime implements Serializable {
    /**
     * Declared in clock order, so ordinal order is time order: TWELVEAM is 0, TWELVEPM is 24 and
     * ELEVENTHIRTYPM is 47.
     */
    TWELVEAM ("12 AM"),
    TWELVETHIRTYAM ("12:30  AM"),
    ONEAM ("1  AM"),
    ONETHIRTYAM ("1:30  AM"),
    TWOAM ("2  AM"),
    TWOTHIRTYAM ("2:30  AM"),
    THREEAM ("3  AM"),
    THREETHIRTYAM ("3:30  AM"),
    FOURAM ("4  AM"),
    FOURTHIRTYAM ("4:30  AM"),
    FIVEAM ("5  AM"),
    FIVETHIRTYAM ("5:30  AM"),
    SIXAM ("6  AM"),
    SIXTHIRTYAM ("6:30  AM"),
    SEVENAM ("7  AM"),
    SEVENTHIRTYAM ("7:30  AM"),
    EIGHTAM ("8  AM"),
    EIGHTTHIRTYAM ("8:30  AM"),
    NINEAM ("9  AM"),
    NINETHIRTYAM ("9:30  AM"),
    TENAM ("10 AM"),
    TENTHIRTYAM ("10:30  AM"),
    ELEVENAM ("11 AM"),
    ELEVENTHIRTYAM ("11:30  AM"),
    TWELVEPM ("12 PM"),
    TWELVETHIRTYPM ("12:30  PM"),
    ONEPM ("1  PM"),
    ONETHIRTYPM ("1:30  PM"),
    TWOPM ("2  PM"),
    TWOTHIRTYPM ("2:30  PM"),
    THREEPM ("3  PM"),
    THREETHIRTYPM ("3:30  PM"),
    FOURPM ("4  PM"),
    FOURTHIRTYPM ("4:30  PM"),
    FIVEPM ("5  PM"),
    FIVETHIRTYPM ("5:30  PM"),
    SIXPM ("6  PM"),
    SIXTHIRTYPM ("6:30  PM"),
    SEVENPM ("7  PM"),
    SEVENTHIRTYPM ("7:30  PM"),
    EIGHTPM ("8  PM"),
    EIGHTTHIRTYPM ("8:30  PM"),
    NINEPM ("9  PM"),
    NINETHIRTYPM ("9:30  PM"),
    TENPM ("10 PM"),
    TENTHIRTYPM ("10:30  PM"),
    ELEVENPM ("11 PM"),
    ELEVENTHIRTYPM ("11:30  PM");

    @Override
    public String toString() {
        return text;
    }

    /**
     * Set once by the constructor below and never reassigned, so each constant's label is fixed.
     */
    private String text;

    AvailableTime(String s) {
        text = s;
    }
}

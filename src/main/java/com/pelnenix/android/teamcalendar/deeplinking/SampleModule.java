/*
 * An empty class; it declares no fields, constructors or methods.
 */
package com.pelnenix.android.teamcalendar.deeplinking;

public class SampleModule {
}

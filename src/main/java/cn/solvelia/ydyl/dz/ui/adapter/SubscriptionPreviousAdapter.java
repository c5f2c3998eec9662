/*
 * Declares a class with no fields or methods.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

public class SubscriptionPreviousAdapter {

}

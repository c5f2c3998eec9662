/*
 * An empty class with no fields or methods of its own.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class CategoryListDetailContent {

}

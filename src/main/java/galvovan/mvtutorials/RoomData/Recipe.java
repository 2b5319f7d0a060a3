/*
 * Declares an empty class with no fields, constructors or methods.
 */
package galvovan.mvtutorials.RoomData;

public class Recipe {
}

/*
 * Declares an empty class with no fields, constructors or methods.
 */
package galvovan.mvtutorials.ModelClass;

public class Repo {
}

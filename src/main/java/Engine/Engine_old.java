package Engine;

/**
 * Declares the public class Engine_old, which has no fields or methods.
 */
public class Engine_old {
}

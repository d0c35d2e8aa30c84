/*
 * Enum with two constants, PULL_FROM_START and BOTH.
 */
package unnamed;

public enum PullMode {
    PULL_FROM_START,
    BOTH
}

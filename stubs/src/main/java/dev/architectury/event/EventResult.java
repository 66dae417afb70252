// Stand-in for Architectury's EventResult: pass on to the next listener, or stop with an outcome.
package dev.architectury.event;

public record EventResult(boolean isPresent, Boolean value) {
    private static final EventResult PASS = new EventResult(false, null);

    public static EventResult pass() { return PASS; }

    public static EventResult interruptTrue() { return new EventResult(true, true); }

    public boolean isFalse() { return Boolean.FALSE.equals(value); }
}

/*
 * Three placements along an edge, parsed from config text ignoring case, with any unrecognised
 * string becoming MIDDLE.
 */
package uk.co.altemex.coin.client;

import java.util.Locale;

public enum WalletGuiPosition {
    TOP, MIDDLE, BOTTOM;

    public static WalletGuiPosition getPosition(String pos) {
        return switch (pos.toUpperCase(Locale.ROOT)) {
            case "TOP" -> WalletGuiPosition.TOP;
            case "MIDDLE" -> WalletGuiPosition.MIDDLE;
            case "BOTTOM" -> WalletGuiPosition.BOTTOM;
            default -> WalletGuiPosition.MIDDLE;
        };
    }

}

/*
 * Sides of the screen the wallet strip can run along; getPosition parses config text ignoring case
 * and falls back to LEFT for unknown values.
 */
package uk.co.altemex.coin.client;

import java.util.Locale;

public enum WalletGuiAxis {
    LEFT, TOP, RIGHT, BOTTOM;

    public static WalletGuiAxis getPosition(String pos) {
        return switch (pos.toUpperCase(Locale.ROOT)) {
            case "TOP" -> WalletGuiAxis.TOP;
            case "LEFT" -> WalletGuiAxis.LEFT;
            case "BOTTOM" -> WalletGuiAxis.BOTTOM;
            case "RIGHT" -> WalletGuiAxis.RIGHT;
            default -> WalletGuiAxis.LEFT;
        };
    }

}

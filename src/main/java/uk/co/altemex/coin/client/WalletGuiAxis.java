package uk.co.altemex.coin.client;

public enum WalletGuiAxis {
    LEFT, TOP, RIGHT, BOTTOM;

    public static WalletGuiAxis getPosition(String pos) {
        // A null string throws here; any unrecognised value falls back to LEFT.
        return switch (pos.toUpperCase()) {
            case "TOP" -> WalletGuiAxis.TOP;
            case "LEFT" -> WalletGuiAxis.LEFT;
            case "BOTTOM" -> WalletGuiAxis.BOTTOM;
            case "RIGHT" -> WalletGuiAxis.RIGHT;
            default -> WalletGuiAxis.LEFT;
        };
    }

}

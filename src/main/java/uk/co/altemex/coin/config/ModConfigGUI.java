/*
 * Holds the wallet overlay's display settings as mutable public fields with defaults, read and
 * changed at runtime.
 */
package uk.co.altemex.coin.config;

public class ModConfigGUI {

    public boolean walletEnabled = true;
    public String walletGuiPos = "MIDDLE";
    public String walletGuiAxis = "LEFT";
    public int walletMaxSlotSize = 999;
    public boolean clientShowWallet = true;
    public String walletDisplay[] = { "coins", "autopickup", "autoconvert", "movebuttons" };
}

/*
 * Declares per-player wallet storage and the auto-pickup and auto-convert flags, which are set as
 * int and read as boolean.
 */
package uk.co.altemex.coin.entity;

public interface PlayerEntityExtension {
    CoinData getCoinData();

    public void setCoinData(CoinData data);

    void setAutoPickup(int data);

    boolean isAutoPickupEnabled();

    void setAutoConvert(int data);

    boolean isAutoConvertEnabled();
}

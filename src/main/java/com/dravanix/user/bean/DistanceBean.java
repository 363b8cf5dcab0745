/*
 * Pairs an ItemBean.DataDTO with a double distance, both set by the constructor and exposed as
 * public fields and through accessors.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class DistanceBean implements Serializable {

    public ItemBean.DataDTO dataDTO;
    public double distance;

    public DistanceBean(ItemBean.DataDTO dataDTO, double distance) {
        this.dataDTO = dataDTO;
        this.distance = distance;
    }

    public ItemBean.DataDTO getDataDTO() {
        return dataDTO;
    }

    public void setDataDTO(ItemBean.DataDTO dataDTO) {
        this.dataDTO = dataDTO;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Takes an int, which Java widens to double. A fractional value such as 1.35 must come through
     * the constructor or the public field.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "DistanceBean{" +
                "dataDTO=" + dataDTO +
                ", distance=" + distance +
                '}';
    }
}

/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): how the simulator moves: along the route at a speed in km/h.
 */
package com.tencent.navix.api.config;

public class SimulatorConfig {

    public enum Type {
        SIMULATE_LOCATIONS_ALONG_ROUTE
    }

    private final Type type;
    private final int simulateSpeed;

    private SimulatorConfig(Type type, int simulateSpeed) {
        this.type = type;
        this.simulateSpeed = simulateSpeed;
    }

    public static Builder builder(Type type) {
        return new Builder(type);
    }

    public int getSimulateSpeed() {
        return simulateSpeed;
    }

    public static class Builder {
        private final Type type;
        private int simulateSpeed = 60;

        private Builder(Type type) {
            this.type = type;
        }

        public Builder setSimulateSpeed(int speed) {
            simulateSpeed = speed;
            return this;
        }

        public SimulatorConfig build() {
            return new SimulatorConfig(type, simulateSpeed);
        }
    }
}

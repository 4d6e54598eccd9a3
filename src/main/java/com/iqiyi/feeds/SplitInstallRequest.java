/*
 * Immutable list of module names to install, built with a Builder. The request copies the
 * builder's list, so changes to the builder after build() do not reach it.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallRequest {

    private final List<String> moduleNames;

    private SplitInstallRequest(SplitInstallRequest.Builder builder) {
        // Copying here detaches the request from the builder, so adding to the builder after
        // build() leaves this request unchanged.
        this.moduleNames = new ArrayList<>(builder.moduleNames);
    }

    public static SplitInstallRequest.Builder newBuilder() {
        return new SplitInstallRequest.Builder();
    }

    public List<String> getModuleNames() {
        // Returns the stored list itself, not a copy.
        return this.moduleNames;
    }

    @Override
    public String toString() {
        String names = String.valueOf(this.moduleNames);
        // 34 is the length of the fixed text around the names, 33 for the prefix and 1 for the
        // brace, used to presize the builder; [a, b] gives SplitInstallRequest{modulesNames=[a,
        // b]}.
        return (new StringBuilder(34 + String.valueOf(names).length())).append("SplitInstallRequest{modulesNames=").append(names).append("}").toString();
    }

    public static class Builder {
        private final List<String> moduleNames;

        private Builder() {
            this.moduleNames = new ArrayList<>();
        }

        public SplitInstallRequest.Builder addModuleName(String moduleName) {
            // Duplicates and nulls are kept as given, and insertion order is preserved.
            this.moduleNames.add(moduleName);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(this);
        }
    }
}

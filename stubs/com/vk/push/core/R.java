/*
 * Stand-in for VK push core's resource ids (com.vk.push.core.R), which no registry serves: the two
 * raw certificate files that SignedCertificatesProvider reads. Those files are not in this tree,
 * so the ids are 0 (no resource), and openRawResource on them throws Resources.NotFoundException.
 */
package com.vk.push.core;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int push_ministry_of_digital_root = 0;
        public static final int push_ministry_of_digital_sub_2024 = 0;

        private raw() {
        }
    }
}

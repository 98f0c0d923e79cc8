// Stand-in for the uni-app host.
package io.dcloud.feature.uniapp.common;

/**
 * Empty here, unlike uni-app's UniModule, which carries instance state and lifecycle methods.
 */
public class UniModule {
}

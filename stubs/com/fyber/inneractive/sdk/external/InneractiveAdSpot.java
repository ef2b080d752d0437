// Stand-in for the Fyber (Inneractive) SDK's ad spot (the ad service is not rebuilt here): the place an
// ad is shown in, handed to the listeners of its ad.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
}

// Stand-in for the AppLovin SDK's core object (com.applovin.impl.sdk.n_2), which no served package
// holds: the SDK instance its internal tasks are handed.
package com.applovin.impl.sdk

class n_2

// Stand-in for the AppLovin SDK: an inter-SDK message.
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {}

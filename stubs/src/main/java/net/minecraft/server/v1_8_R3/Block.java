// Stand-in for the Minecraft server's internal Block class: KingdomPlugin only names the type.
package net.minecraft.server.v1_8_R3;

public class Block
{
}

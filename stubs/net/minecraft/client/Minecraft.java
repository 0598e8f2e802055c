// Stand-in for Minecraft's client.
package net.minecraft.client;

public class Minecraft {
  public static Minecraft getInstance() {
    return new Minecraft();
  }

  public User getUser() {
    return new User();
  }

  public static class User {
    public String getName() {
      // Gives the OS user here, not the logged-in player's name.
      return System.getProperty("user.name");
    }
  }
}

package com.galrovia.jikbang4a.app.enums

/**
 * The app's two services: rooms (one-room, officetel) and apartments. Stored by name.
 */
enum class ServiceType {
    ROOM,
    APT
}

package entity

/** A stored device as it is listed, shared and uploaded: model = profileID, mac = version, serial = serialNo. */
class DeviceRecord(
    @JvmField val model: String,
    @JvmField val mac: String,
    @JvmField val serial: String
)

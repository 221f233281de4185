/*
 * Seeds the local Parse Server once, with the master key: the schemas of the classes the app writes
 * and sample rows of those it reads (the fields of src/main/java/.../shared/store/api/models).
 */
const zlib = require('zlib');
const settings = require('./settings');

async function call(method, path, body, contentType = 'application/json') {
  const res = await fetch(settings.serverURL + path, {
    method,
    headers: {
      'X-Parse-Application-Id': settings.appId,
      'X-Parse-Master-Key': settings.masterKey,
      'Content-Type': contentType,
    },
    body: body === undefined || Buffer.isBuffer(body) ? body : JSON.stringify(body),
  });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${JSON.stringify(json)}`);
  return json;
}

const create = (className, fields) => call('POST', `/classes/${className}`, fields).then((r) => r.objectId);
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });

/** A small solid PNG, the picture of a seeded item. */
function png(r, g, b) {
  const crc = (buf) => {
    let c = ~0;
    for (const byte of buf) {
      c ^= byte;
      for (let k = 0; k < 8; k++) c = (c >>> 1) ^ (0xedb88320 & -(c & 1));
    }
    return ~c >>> 0;
  };
  const chunk = (type, data) => {
    const len = Buffer.alloc(4);
    len.writeUInt32BE(data.length);
    const sum = Buffer.alloc(4);
    sum.writeUInt32BE(crc(Buffer.concat([Buffer.from(type), data])));
    return Buffer.concat([len, Buffer.from(type), data, sum]);
  };
  const size = 16;
  const header = Buffer.alloc(13);
  header.writeUInt32BE(size, 0);
  header.writeUInt32BE(size, 4);
  header.set([8, 2, 0, 0, 0], 8);
  const row = Buffer.concat([Buffer.from([0]), Buffer.from(Array(size).fill([r, g, b]).flat())]);
  const pixels = zlib.deflateSync(Buffer.concat(Array(size).fill(row)));
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', header), chunk('IDAT', pixels), chunk('IEND', Buffer.alloc(0))]);
}

async function main() {
  const schemas = {
    Request: { items: 'Array', phone: 'String', address: 'String', location: 'GeoPoint', status_id: 'String', country_id: 'String',
      gov_id: 'String', fullName: 'String', username: 'String', pointValue: 'Number' },
    NewItemRequest: { name: 'String', image: 'File' },
    Corporate: { Name: 'String', Number: 'String', Email: 'String', Company: 'String', country_id: 'String', gov_id: 'String' },
    ScrapDoctor: { Name: 'String', Number: 'String', Email: 'String', carAvailability: 'Boolean', country_id: 'String', gov_id: 'String' },
  };
  for (const [className, fields] of Object.entries(schemas)) {
    await call('POST', `/schemas/${className}`, { className, fields: Object.fromEntries(Object.entries(fields).map(([k, type]) => [k, { type }])) });
  }
  const egypt = await create('Country', { name_en: 'Egypt', currency_en: 'EGP', pointValue: 0.5, minimum: 10, enabled: true });
  const jordan = await create('Country', { name_en: 'Jordan', currency_en: 'JOD', pointValue: 0.05, minimum: 20, enabled: true });
  await create('Country', { name_en: 'Sudan', currency_en: 'SDG', pointValue: 1, minimum: 10, enabled: false });
  const cairo = await create('Government', { name_en: 'Cairo', country_id: egypt, enabled: true });
  await create('Government', { name_en: 'Giza', country_id: egypt, enabled: true });
  await create('Government', { name_en: 'Aswan', country_id: egypt, enabled: false });
  await create('Government', { name_en: 'Amman', country_id: jordan, enabled: true });

  const items = [['Mobile phone', 4, [25, 118, 210]], ['Laptop', 10, [56, 142, 60]], ['Television', 8, [245, 124, 0]]];
  for (const [name, value, colour] of items) {
    const file = await call('POST', `/files/${name.replace(' ', '_')}.png`, png(...colour), 'image/png');
    await create('Item', { name_en: name, Value: value, image: { __type: 'File', name: file.name, url: file.url } });
  }

  await create('RequestStatus', { name_en: 'New', order: 1, cancelable: true, colorCode: '#1976D2' });
  await create('RequestStatus', { name_en: 'On the way', order: 2, cancelable: false, colorCode: '#F57C00' });
  await create('RequestStatus', { name_en: 'Cancelled', order: -1, cancelable: false, colorCode: '#D32F2F' });

  const phone = await create('ContactMethodType', { name_en: 'Phone' });
  const mail = await create('ContactMethodType', { name_en: 'Email' });
  await create('ContactMethod', { type_id: phone, content: '+20 100 000 0000' });
  await create('ContactMethod', { type_id: mail, content: 'hello@drweee.test' });
  await create('FocalPoint', { address: '12 Tahrir Square, Cairo', gov_id: cairo });
  await create('FocalPoint', { address: '5 Nile Street, Cairo', gov_id: cairo });

  const user = (username, fields) => call('POST', '/users', { username, email: username, password: 'password', phone: '', address: '', ...fields });
  await user('user@drweee.test', { name: 'Sample User', country_id: egypt, gov_id: cairo });
  await user('new@drweee.test', { name: 'New User' });
  for (const [role, username] of [['Admin', 'admin@drweee.test'], ['Captain', 'captain@drweee.test']]) {
    const member = await user(username, { name: role, country_id: egypt, gov_id: cairo });
    await call('POST', '/roles', { name: role, country_id: egypt, ACL: { '*': { read: true } },
      users: { __op: 'AddRelation', objects: [pointer('_User', member.objectId)] } });
    await call('POST', '/installations', { deviceType: 'android', installationId: `${role.toLowerCase()}-device`, pushType: 'gcm',
      deviceToken: `${role.toLowerCase()}-token`, appName: 'DrWeee Service', username });
  }

  await call('PUT', '/config', { params: { Version: 32, Maintenance: false } });
  console.log('seeded');
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
